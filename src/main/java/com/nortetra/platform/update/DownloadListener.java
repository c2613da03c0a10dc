package com.nortetra.platform.update;

import com.umeng.update.c;

import java.io.File;

/**
 * Receives download callbacks; only the final status call does anything.
 */
class DownloadListener implements com.umeng.update.b {

    final ApiRequest updateHelper;

    DownloadListener(ApiRequest updateHelper) {
        this.updateHelper = updateHelper;
    }

    @Override
    public void a(int progress) {
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int status, String downloadFile) {
        switch (status) {
            // Only status 1 passes the file at downloadFile to c.a; other statuses are ignored.
            case 1:
                c.a(updateHelper.host.getContext(), new File
                        (downloadFile));
                break;
            default:
                break;
        }
    }
}
