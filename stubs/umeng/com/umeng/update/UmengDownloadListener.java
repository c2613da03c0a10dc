/* Stand-in for the Umeng update download listener: progress, start, and the final status with the file. */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadUpdate(int progress);

    void OnDownloadStart();

    void OnDownloadEnd(int status, String downloadFile);
}
