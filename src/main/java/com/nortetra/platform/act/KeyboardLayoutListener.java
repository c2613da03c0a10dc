/*
 * Scrolls the withdrawal screen when the soft keyboard opens, so the rule image's top edge plus a
 * small margin comes into view.
 */
package com.nortetra.platform.act;

import android.view.ViewTreeObserver;

import org.xutils.common.util.DensityUtil;

class KeyboardLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final WithdrawalActivity activity;
  
  KeyboardLayoutListener(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void onGlobalLayout()
  {
    // a height difference above 100px means the soft keyboard is shown
    if (this.activity.rootLayout.getRootView().getHeight() - this.activity.rootLayout.getHeight() > 100)
    {
      // Offset is image top minus visible scroll height plus 27.85dp: a top of 1500px, height of
      // 1200px and density 3 give about 1500 - 1200 + 84 = 384px; zero or less means no scroll.
      int j = this.activity.ruleImage.getTop() - this.activity.rootScrollView.getMeasuredHeight() + DensityUtil.dip2px(27.85F);
      if (j > 0)
        this.activity.rootScrollView.scrollTo(0, j);
    }
  }
}
