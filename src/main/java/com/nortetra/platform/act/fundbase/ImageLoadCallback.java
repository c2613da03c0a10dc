/*
 * Callback for an image load that puts the loaded drawable on an ImageView. It resizes the view's
 * width to keep the aspect ratio at a 20 dp scale. Only success is handled, so a failed or
 * cancelled load leaves the view as it was.
 */
package com.nortetra.platform.act.fundbase;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.nortetra.a.log.BitmapUtils;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback {
    final ImageView imageView;
    final FundBaseActivity activity;

    ImageLoadCallback(FundBaseActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 20 dp to pixels, for example
            // 60 px at density 3.
            int dp = (int) TypedValue.applyDimension(1, 20.0f, activity.getResources().getDisplayMetrics());
            if (!(bitmap.getHeight() == 0 || bitmap.getWidth() == 0)) {
                LayoutParams p = imageView.getLayoutParams();
                // Width scales by dp over height: a 200x100 bitmap at 60 px gives 200*60/100 = 120
                // px. A zero side skips the resize and the image.
                p.width = bitmap.getWidth() * dp / bitmap.getHeight();
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        setDrawable((Drawable) result);
    }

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
