/*
 * Push registration callback for the main screen; it only logs the registration string it
 * receives, at error level.
 */
package com.nortetra.platform.act;

import com.nortetra.a.log.LogUtil;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback
  implements IUmengRegisterCallback
{
  final MainActivity activity;

  PushRegisterCallback(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onRegistered(String paramString)
  {
    LogUtil.error("setRegisterCallback--" + paramString);
  }
}
