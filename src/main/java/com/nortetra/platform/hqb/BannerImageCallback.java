/*
 * Receives the result of an image load and shows the loaded drawable as the detail activity's
 * banner. The banner's height is fixed at 20dp and its width is scaled to keep the image's aspect
 * ratio. Errors, cancellation and the finished callback are ignored.
 */
package com.nortetra.platform.hqb;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.nortetra.a.log.BitmapUtils;

import org.xutils.common.Callback;

class BannerImageCallback implements Callback.CommonCallback {

    final FundCurrentDetailActivity detailActivity;

    BannerImageCallback(FundCurrentDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The loaded object is cast to Drawable, so this callback only suits loads that deliver a
        // Drawable.
        setBannerImage((Drawable) o);
    }

    public void setBannerImage(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            // 20dp is converted to pixels for the current screen. At a density of 2 this gives
            // 40px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, detailActivity.getResources().getDisplayMetrics());
            // A zero-sized bitmap is skipped, which also keeps the width division below from
            // dividing by zero.
            if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                return;
            }
            // The width is scaled to match the fixed height. For example, a 300×100 bitmap at a
            // 40px height gives 40 * 300 / 100 = 120px.
            int width = height * bitmap.getWidth() / bitmap.getHeight();
            detailActivity.bannerImage.getLayoutParams().width = width;
            detailActivity.bannerImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
