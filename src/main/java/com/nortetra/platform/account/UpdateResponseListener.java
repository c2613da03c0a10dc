package com.nortetra.platform.account;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingsActivity activity;

    UpdateResponseListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        // UpdateStatus.Yes passes the response on and No passes null, which shows the installed version.
        // Other statuses change nothing.
        switch (i) {
            case UpdateStatus.Yes:
                this.activity.handleUpdateResponse(updateResponse);
                return;
            case UpdateStatus.No:
                this.activity.handleUpdateResponse(null);
                return;
            default:
                return;
        }
    }
}
