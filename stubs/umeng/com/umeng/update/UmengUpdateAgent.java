/* Stand-in for the Umeng update agent: reaches no network. A check answers "no update" (status 1) to the registered
 * listener unless a test's own call to setNextAnswer gives another answer; an update the user takes is "downloaded"
 * as an empty file in the app's cache, then handed to the package installer. */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    private static UmengDownloadListener downloadListener;

    private static int nextStatus = UpdateStatus.No;

    private static UpdateResponse nextResponse;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /** A test's own call: the next check answers this once. */
    public static void setNextAnswer(int status, UpdateResponse response) {
        nextStatus = status;
        nextResponse = response;
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
    }

    public static void update(Context context) {
        int status = nextStatus;
        UpdateResponse response = nextResponse;
        setNextAnswer(UpdateStatus.No, null);
        if (listener != null) {
            listener.onUpdateReturned(status, response);
        }
    }

    /** The update taken: the download reports its start, its progress and its file (status 1), or status 0 on failure. */
    public static void startDownload(Context context, UpdateResponse response) {
        if (downloadListener == null) {
            return;
        }
        downloadListener.OnDownloadStart();
        File apk = new File(context.getCacheDir(), "update-" + response.version + ".apk");
        try {
            apk.createNewFile();
        } catch (IOException e) {
            downloadListener.OnDownloadEnd(UpdateStatus.DOWNLOAD_COMPLETE_FAIL, null);
            return;
        }
        downloadListener.OnDownloadUpdate(100);
        downloadListener.OnDownloadEnd(UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS, apk.getPath());
    }

    /** Hands the downloaded file to the package installer. */
    public static void startInstall(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
