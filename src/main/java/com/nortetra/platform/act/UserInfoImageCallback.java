/*
 * Ties labelView's visibility to an xUtils image load on UserInfoActivity. A successful load hides
 * the label and an error shows it. Cancel and finish leave the label as it is.
 */
package com.nortetra.platform.act;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.xutils.common.Callback;

class UserInfoImageCallback implements Callback.CommonCallback {
    final UserInfoActivity activity;

    UserInfoImageCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        hideLabel((Drawable) result);
    }

    public void hideLabel(Drawable result) {
        // Only the label changes; the drawable is not touched here.
        activity.labelView.setVisibility(View.GONE);

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.labelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
