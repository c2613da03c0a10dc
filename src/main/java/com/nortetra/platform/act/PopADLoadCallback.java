/*
 * Handles the xUtils image load for PopADAct's ad image. On success it shows the drawable and
 * enables the close and ad buttons. On error it only logs, so the buttons keep whatever state the
 * activity gave them. Cancel and finish do nothing.
 */
package com.nortetra.platform.act;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nortetra.a.log.LogUtil;

import org.xutils.common.Callback;

class PopADLoadCallback implements Callback.CommonCallback {
    final PopADAct activity;

    PopADLoadCallback(PopADAct act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(Object result) {
        showImage((Drawable) result);
    }

    public void showImage(Drawable result) {
        ((ImageView) activity.adImage).setImageDrawable(result);

        // The buttons are enabled only after the image is in place.
        activity.closeButton.setEnabled(true);
        activity.adButton.setEnabled(true);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.info("display-onLoadFailed:");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
