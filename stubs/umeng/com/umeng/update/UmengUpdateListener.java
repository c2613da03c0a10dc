/* Stand-in for the Umeng update listener: onUpdateReturned(status, response), status 0 = update found, 1 = no update. */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
