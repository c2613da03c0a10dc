/*
 * Connects a BaseFragmentActivity to RequestListener so request events appear in its UI. The
 * activity serves as the request Context. When a request finishes, the loading indicator is
 * hidden. Failures and errors both show the server description as a toast.
 */
package com.nortetra.platform.act;

import android.content.Context;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.platform.act.base.BaseFragmentActivity;

final class BaseFragmentCallback implements RequestListener {
    final BaseFragmentActivity activity;

    BaseFragmentCallback(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Does nothing, so showing the loading indicator is left to whoever sends the request.
     */
    @Override
    public void onRequestStart(int requestId) {

    }

    @Override
    public void onRequestFinish(int requestId) {
        activity.hideLoading();
    }

    @Override
    public void onRequestFailed(int requestId, String desp) {
        activity.showToast(desp);
    }

    @Override
    public void onRequestError(int requestId, int errorCode, String desp) {
        activity.showToast(desp);
    }
}
