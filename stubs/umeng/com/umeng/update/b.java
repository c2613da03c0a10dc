/* Stand-in for the Umeng update download listener: progress, start, and the final status with the file. */
package com.umeng.update;

public interface b {
    void a(int progress);

    void a();

    void a(int status, String downloadFile);
}
