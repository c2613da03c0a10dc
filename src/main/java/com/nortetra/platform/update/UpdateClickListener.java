/*
 * The ApiRequest helper's host supplies the context at click time. The response is fixed when the
 * listener is built, so each listener downloads the update it was created with.
 */
package com.nortetra.platform.update;

import android.view.View;

import com.umeng.update.UpdateResponse;
import com.umeng.update.UmengUpdateAgent;

/**
 * Passes the update response captured at construction to UmengUpdateAgent.startDownload on click.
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
        UmengUpdateAgent.startDownload(updateHelper.host.getContext(), response);
    }
}
