/*
 * Shows the bank logo once the xUtils image load, started when a bank is picked, succeeds. It
 * makes the binding screen's icon view visible and sets the image on it; errors, cancellation and
 * completion are ignored.
 */
package com.nortetra.platform.pay;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.xutils.common.Callback;

class BankIconCallback implements Callback.CommonCallback {

    final BinkBankcardActivity activity;

    BankIconCallback(BinkBankcardActivity activity){
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object result) {
        // The loader's result is cast straight to Drawable.
        showIcon((Drawable)result);
    }

    public void showIcon(Drawable drawable){
        activity.bankIconView.setVisibility(View.VISIBLE);
        activity.bankIconView.setImageDrawable(drawable);
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {}

    @Override
    public void onCancelled(Callback.CancelledException cex) {}

    @Override
    public void onFinished() {}
}
