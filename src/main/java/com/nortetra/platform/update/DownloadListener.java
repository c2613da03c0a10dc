/*
 * Receives download callbacks from the Umeng update SDK for the ApiRequest update flow. Progress
 * and start events are ignored. When a download completes, the helper's host supplies the context
 * used to launch installation of the downloaded file.
 */
package com.nortetra.platform.update;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateStatus;

import java.io.File;

class DownloadListener implements UmengDownloadListener {

    /**
     * Supplies the host whose context the install call needs.
     */
    final ApiRequest updateHelper;

    DownloadListener(ApiRequest updateHelper) {
        this.updateHelper = updateHelper;
    }

    @Override
    public void OnDownloadUpdate(int progress) {
    }

    @Override
    public void OnDownloadStart() {
    }

    @Override
    public void OnDownloadEnd(int status, String downloadFile) {
        switch (status) {
            // Only DOWNLOAD_COMPLETE_SUCCESS passes the file at downloadFile to UmengUpdateAgent.startInstall; other statuses are ignored.
            case UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS:
                UmengUpdateAgent.startInstall(updateHelper.host.getContext(), new File
                        (downloadFile));
                break;
            default:
                break;
        }
    }
}
