package com.nortetra.platform.update;

import com.umeng.update.UpdateResponse;
import com.umeng.update.k;

/**
 * Receives the update check result.
 */
class UpdateResponseListener implements k {

    final ApiRequest updateHelper;

    UpdateResponseListener(ApiRequest updateHelper) {
        this.updateHelper = updateHelper;
    }

    @Override
    public void a(int updateStatus, UpdateResponse updateResponse) {
        //updateStatus判断是否有更新及原因
        switch (updateStatus) {
            // All other statuses are ignored, so no prompt is shown.
            case 0: // has update
                updateHelper.handleUpdateResponse(updateResponse);
                break;
            default:
                break;
        }
    }
}
