package com.nortetra.platform.update;

import android.view.View;

import com.umeng.update.UpdateResponse;
import com.umeng.update.c;

/**
 * Passes the update response captured at construction to c.f on click.
 */
class UpdateClickListener implements View.OnClickListener {

    final ApiRequest updateHelper;

    final UpdateResponse response;

    UpdateClickListener(ApiRequest updateHelper, UpdateResponse response) {
        this.updateHelper = updateHelper;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        c.f(updateHelper.host.getContext(), response);
    }
}
