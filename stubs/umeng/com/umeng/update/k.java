/* Stand-in for the Umeng update listener: a(status, response), status 0 = update found, 1 = no update. */
package com.umeng.update;

public interface k {
    void a(int updateStatus, UpdateResponse updateResponse);
}
