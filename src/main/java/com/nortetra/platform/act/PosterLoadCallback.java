/*
 * Persists a poster result received by the welcome screen.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.LoadPoster;
import com.nortetra.platform.utils.SharedPrefsUtils;

/**
 * Saves the loaded poster under "poster" in the "nortetra" prefs.
 */
class PosterLoadCallback
  implements ResultListener
{
  final WelcomAct activity;
  
  PosterLoadCallback(WelcomAct paramWelcomAct)
  {
    this.activity = paramWelcomAct;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    savePoster((LoadPoster)paramObject, paramArrayOfObject);
  }

  public void savePoster(LoadPoster paramLoadPoster, Object... paramArrayOfObject)
  {
    // Any exception from the write is printed and turned into a short failure toast, so the
    // welcome flow is not interrupted.
    try
{
      SharedPrefsUtils.putObject(this.activity, "nortetra", "poster", paramLoadPoster);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.activity.showToast("失败");
    }
  }
}
