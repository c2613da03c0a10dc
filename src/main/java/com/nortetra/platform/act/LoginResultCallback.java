/*
 * Reports a failed login result on the login screen: the message string is shown as a toast and
 * logged with the ttp prefix.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;

class LoginResultCallback
  implements ResultListener
{
  final LoginAct activity;

  LoginResultCallback(LoginAct paramLoginAct)
  {
    this.activity = paramLoginAct;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    onLoginFailed((String)paramObject, paramArrayOfObject);
  }

  public void onLoginFailed(String paramString, Object... paramArrayOfObject)
  {
    this.activity.showToast(paramString);
    LogUtil.infoWithPrefix("ttp", "========message4=======" + paramString);
  }
}
