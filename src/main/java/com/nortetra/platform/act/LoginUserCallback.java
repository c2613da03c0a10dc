/*
 * Handles a login that returns a ready User object: stores it on the activity and continues to the
 * gesture lock step.
 */
package com.nortetra.platform.act;

import android.text.TextUtils;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.utils.SharedPrefsUtils;

class LoginUserCallback
  implements ResultListener
{
  final LoginAct activity;

  LoginUserCallback(LoginAct paramLoginAct)
  {
    this.activity = paramLoginAct;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    onUserLoaded((User)paramObject, paramArrayOfObject);
  }

  public void onUserLoaded(User paramUser, Object... paramArrayOfObject)
  {
    // A non-empty registration id clears the NO_IMEI flag in the "nortetra" prefs before the user
    // is stored.
    if (!TextUtils.isEmpty(this.activity.registrationId))
      SharedPrefsUtils.putBoolean(this.activity.getApplicationContext(), "nortetra", "NO_IMEI", false);
    this.activity.mUser = paramUser;
    this.activity.openGestureLock();
  }
}
