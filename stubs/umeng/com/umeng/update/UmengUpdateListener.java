/* Stand-in for the Umeng update listener: onUpdateReturned(status, response), status UpdateStatus.Yes (0) = update found, UpdateStatus.No (1) = no update. */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
