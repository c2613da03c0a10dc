/*
 * Updates the login screen once an SMS code has been sent: logs the result, shows the masked
 * target number and hides the auth tip.
 */
package com.nortetra.platform.act;

import android.view.View;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;

class SmsSentCallback
  implements ResultListener
{
  final LoginAct activity;

  SmsSentCallback(LoginAct paramLoginAct)
  {
    this.activity = paramLoginAct;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    showSmsSent((String)paramObject, paramArrayOfObject);
  }

  public void showSmsSent(String paramString, Object... paramArrayOfObject)
  {
    LogUtil.infoWithPrefix("ttp", paramString);
    // mask the middle four digits of the mobile number
    String str1 = this.activity.mobile.substring(3, 7);
    // For 12345678901 this gives 123****8901; mobile must be at least 7 characters or substring
    // throws.
    String str2 = this.activity.mobile.substring(0, 3) + "****" + this.activity.mobile.substring(7);
    this.activity.authLabel.setText("已将短信验证码发送至：" + str2);
    this.activity.authLabel.setVisibility(View.VISIBLE);
    // INVISIBLE keeps the tip's layout space, so the screen does not shift.
    this.activity.authTipText.setVisibility(View.INVISIBLE);
  }
}
