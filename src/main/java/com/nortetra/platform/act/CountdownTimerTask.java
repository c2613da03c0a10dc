/*
 * Timer task that posts each countdown tick to the UI thread, since a Timer runs on its own thread
 * and views need the main thread.
 */
package com.nortetra.platform.act;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask
{
  final WithdrawalActivity activity;

  CountdownTimerTask(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void run()
  {
    this.activity.runOnUiThread(new CountdownRunnable(this));
  }
}
