/*
 * Click handler for a text span on the login screen that logs a marker and asks the activity to
 * request a voice code.
 */
package com.nortetra.platform.act;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.utils.TextSpanUtils;

class LoginMessageCallback
  implements TextSpanUtils.ClickCallback
{
  final LoginAct activity;

  LoginMessageCallback(LoginAct paramLoginAct)
  {
    this.activity = paramLoginAct;
  }

  @Override
  public void onClick()
  {
    LogUtil.infoWithPrefix("ttp", "========message1=======");
    this.activity.requestVoiceCode();
  }
}
