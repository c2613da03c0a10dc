/* Stand-in for the Umeng update status constants: the check's answer (Yes, No) and the download's end (DOWNLOAD_COMPLETE_FAIL, DOWNLOAD_COMPLETE_SUCCESS). */
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;

    public static final int No = 1;

    public static final int DOWNLOAD_COMPLETE_FAIL = 0;

    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
