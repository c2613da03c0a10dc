/*
 * xUtils load callback for the home page's hot title icon. A successful load is converted to a
 * bitmap and fitted into the fragment's hotTitleImage. Errors, cancellation and completion are
 * ignored, so the image stays as it was.
 */
package com.nortetra.platform.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.nortetra.a.log.BitmapUtils;

import org.xutils.common.Callback;

/**
 * Created to load icon drawable
 *
 */
class HomeBannerIconCallback implements Callback.CommonCallback {

    final HomeFragment homeFragment;

    HomeBannerIconCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean onCallback) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object drawabel) {
        showIcon((Drawable) drawabel);
    }

    /**
     * Shows icon for hot title
     *
     * @param icon icon loaded by xutils
     */
    public void showIcon(Drawable icon) {
        // A null drawable leaves the image unchanged.
        if (icon != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(icon);
            // The target height is 20dp, converted to pixels for the current screen density.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20.0f, homeFragment.getResources().getDisplayMetrics());
            // Bitmaps with zero height or width are skipped; dividing by a zero height would
            // throw.
            if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
                // The width keeps the aspect ratio at the 20dp size, multiplying before dividing
                // in integer math. For example, density 2 gives size 40, and a 90x30 bitmap gives
                // 40*90/30 = 120 px.
                int width = size * bitmap.getWidth() / bitmap.getHeight();
                homeFragment.hotTitleImage.getLayoutParams().width = width;
                homeFragment.hotTitleImage.setImageBitmap(bitmap);
            }
        }
    }
}
