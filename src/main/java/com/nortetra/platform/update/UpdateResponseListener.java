/*
 * Receives the outcome of an Umeng update check. Only UpdateStatus.Yes hands the response to the
 * ApiRequest helper's handleUpdateResponse; every other status returns without action.
 */
package com.nortetra.platform.update;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateResponseListener implements UmengUpdateListener {

    final ApiRequest updateHelper;

    UpdateResponseListener(ApiRequest updateHelper) {
        this.updateHelper = updateHelper;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
        //updateStatus判断是否有更新及原因
        switch (updateStatus) {
            case UpdateStatus.Yes: // has update
                updateHelper.handleUpdateResponse(updateResponse);
                break;
            default:
                break;
        }
    }
}
