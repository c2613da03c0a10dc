/*
 * Receives the withdrawal rule image from an xUtils load and sizes its view to keep the drawable's
 * aspect ratio at the view's measured width; cancellation and errors are ignored.
 */
package com.nortetra.platform.act;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import org.xutils.common.Callback;

class DrawableLoadCallback
  implements Callback.CommonCallback
{
  final WithdrawalActivity activity;

  DrawableLoadCallback(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
  }

  public void onFinished()
  {
  }

  public void onSuccess(Object paramObject)
  {
    applyDrawable((Drawable)paramObject);
  }

  public void applyDrawable(Drawable paramDrawable)
  {
    int i = paramDrawable.getIntrinsicWidth();
    // Height scales with measured width: a 1080px-wide view and a 750x1500 drawable give 1080 *
    // 1500 / 750 = 2160px, using integer division.
    int j = this.activity.ruleImage.getMeasuredWidth() * paramDrawable.getIntrinsicHeight() / i;
    // The cast requires the rule image's parent to be a LinearLayout.
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.activity.ruleImage.getLayoutParams();
    localLayoutParams.height = j;
    this.activity.ruleImage.setLayoutParams(localLayoutParams);
    this.activity.ruleImage.setImageDrawable(paramDrawable);
    // Marks the rule image as loaded for the rest of the activity.
    this.activity.ruleLoaded = true;
  }
}
