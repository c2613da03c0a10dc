package com.nortetra.platform.act;

import android.view.View;

class MainClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  MainClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onClick(View paramView)
  {
    // A click with skipCheck false skips onTabChanged; every click then sets it true.
    if ((this.activity.tabCallback != null) && (this.activity.skipCheck))
      this.activity.tabCallback.onTabChanged();
    this.activity.skipCheck = true;
  }
}
