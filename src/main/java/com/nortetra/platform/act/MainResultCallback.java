package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.utils.SharedPrefsUtils;

class MainResultCallback
  implements ResultListener
{
  final MainActivity activity;

  MainResultCallback(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  /**
   * Any result, whatever its content, clears NO_IMEI in the "nortetra" prefs.
   */
  public void onResult(Object paramObject, Object... paramArrayOfObject)
  {
    SharedPrefsUtils.putBoolean(this.activity.getApplicationContext(), "nortetra", "NO_IMEI", false);
  }
}
