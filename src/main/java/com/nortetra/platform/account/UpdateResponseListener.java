package com.nortetra.platform.account;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingsActivity activity;

    UpdateResponseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        // Status 0 passes the response on and 1 passes null, which shows the installed version.
        // Other statuses change nothing.
        switch (i) {
            case 0:
                this.activity.handleUpdateResponse(updateResponse);
                return;
            case 1:
                this.activity.handleUpdateResponse(null);
                return;
            default:
                return;
        }
    }
}
