/*
 * Handles a login that returns the user as a JSON string. It clears NO_IMEI when a registration id
 * exists. It then either parses, saves and opens the gesture lock, or reports the problem to Umeng
 * analytics and shows a failure toast.
 */
package com.nortetra.platform.act;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.umeng.analytics.MobclickAgent;
import com.yintong.pay.utils.Base64;

class LoginUserParseCallback
  implements ResultListener
{
  final LoginAct activity;

  LoginUserParseCallback(LoginAct paramLoginAct)
  {
    this.activity = paramLoginAct;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    parseLoginUser((String)paramObject, paramArrayOfObject);
  }

  public void parseLoginUser(String paramString, Object... paramArrayOfObject)
  {
    if (!TextUtils.isEmpty(this.activity.registrationId))
      SharedPrefsUtils.putBoolean(this.activity.getApplicationContext(), "nortetra", "NO_IMEI", false);
    if (!TextUtils.isEmpty(paramString))
    {
      // A null parse result takes the error branch instead of opening the lock.
      this.activity.mUser = JSON.parseObject(paramString, User.class);
      if (this.activity.mUser == null)
      {
        // The report carries the mobile number and raw JSON as Base64 of their default-charset
        // bytes; mobile must be non-null.
        MobclickAgent.reportError(this.activity, "User parseError " + Base64.encode(this.activity.mobile.getBytes()) + " JSON " + Base64.encode(paramString.getBytes()));
        this.activity.showToast("登录失败，请联系客服！");
        return;
      }

      // The user is saved under "user" in the "User" prefs before the gesture lock opens.
      SharedPrefsUtils.putObject(this.activity, "User", "user", this.activity.mUser);
      this.activity.openGestureLock();
      return;
    }

    MobclickAgent.reportError(this.activity, "User data == null " + Base64.encode(this.activity.mobile.getBytes()));
    this.activity.showToast("登录失败，请联系客服！");
  }
}
