/*
 * Drives the welcome screen's timed exit. Message 1 chooses the guide, the main screen or a
 * poster. The poster path counts down from 2 seconds with delayed countdown messages, and message
 * 0 opens the main screen.
 */
package com.nortetra.platform.act;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nortetra.a.log.AppInfoUtils;

import org.xutils.x;

class WelcomeHandler extends Handler
{
  final WelcomAct activity;
  
  WelcomeHandler(WelcomAct paramWelcomAct)
  {
    this.activity = paramWelcomAct;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
      this.activity.goMain();
      return;
    case 1:
      // The guide shows while this version name's "guide" flag is unset; GuideStartClickListener
      // sets it.
      if (!this.activity.getSharedPreferences("nortetra", 0).getBoolean(AppInfoUtils.getVersionName(this.activity.getApplicationContext()) + "guide", false))
      {
        this.activity.goGuide();
        return;
      }

      // Without a poster URL the main screen opens at once.
      if ((this.activity.poster == null) || (TextUtils.isEmpty(this.activity.poster.url)))
      {
        this.activity.goMain();
        return;
      }

      this.activity.posterView.setVisibility(View.VISIBLE);
      this.activity.posterToolbarView.setVisibility(View.VISIBLE);
      this.activity.timeView.setText("2s");
      x.image().bind(this.activity.posterView, this.activity.poster.url);
      this.activity.handler.sendEmptyMessageDelayed(WelcomAct.MSG_COUNTDOWN, 1000L);
      return;
    // As a case label, MSG_COUNTDOWN must be a constant other than 0 and 1; its case falls out of
    // the switch into the tick code below.
    case WelcomAct.MSG_COUNTDOWN:
    }
    
    this.activity.screenMode += 1;
    // If screenMode starts at 0, the first tick shows 1s and reschedules, and the second shows 0s
    // and sends message 0.
    if (2 - this.activity.screenMode > 0)
    {
      this.activity.timeView.setText(2 - this.activity.screenMode + "s");
      this.activity.handler.sendEmptyMessageDelayed(WelcomAct.MSG_COUNTDOWN, 1000L);
      return;
    }
    
    this.activity.timeView.setText(2 - this.activity.screenMode + "s");
    this.activity.handler.sendEmptyMessage(0);
  }
}
