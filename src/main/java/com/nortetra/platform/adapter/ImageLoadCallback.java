/*
 * Receives the result of a badge image load started by FundBaseAdapter.loadImage and shows it in
 * the row's ImageView. The view's width is set to what a 20dp height needs at the image's aspect
 * ratio.
 */
package com.nortetra.platform.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nortetra.a.log.BitmapUtils;
import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback {

    final FundBaseAdapter adapter;
    final ImageView imageView;

    ImageLoadCallback(FundBaseAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;

    }

    @Override
    public void onSuccess(Object result) {
        showDrawable((Drawable) result);
    }

    public void showDrawable(Drawable drawable) {
        if (drawable != null) {

            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            int dp = 20;
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, adapter.context.getResources().getDisplayMetrics());// 转成像素

            // A bitmap with zero height or width is skipped to avoid dividing by zero. For a 60x30
            // bitmap at density 2, px is 40 and the width is 40*60/30 = 80; multiplying before
            // dividing keeps integer precision.
            if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) return;
            int w = px * bitmap.getWidth() / bitmap.getHeight();
            imageView.getLayoutParams().width = w;
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A failed or cancelled load changes nothing, so the view stays visible as loadImage left it.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
