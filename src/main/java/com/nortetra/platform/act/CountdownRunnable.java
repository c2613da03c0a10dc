/*
 * One tick of the resend countdown on the withdrawal screen, run on the UI thread.
 */
package com.nortetra.platform.act;

import android.view.View;

class CountdownRunnable
  implements Runnable
{
  final CountdownTimerTask task;

  CountdownRunnable(CountdownTimerTask paramCountdownTimerTask)
  {
    this.task = paramCountdownTimerTask;
  }

  public void run()
  {
    // At zero or below, the send button is re-enabled, the timer and its task are cancelled and
    // dropped, and the voice-code view appears; otherwise the remaining seconds are shown.
    if (this.task.activity.countdownSeconds <= 0)
    {
      this.task.activity.sendAuthCodeView.setEnabled(true);
      this.task.activity.sendAuthCodeView.setText("重新获取验证码");
      this.task.activity.countdownTimer.cancel();
      this.task.activity.countdownTimer = null;
      this.task.activity.countdownTask.cancel();
      this.task.activity.countdownTask = null;
      this.task.activity.authCodeSpeechView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.task.activity.sendAuthCodeView.setText(this.task.activity.countdownSeconds + "秒后重发");
    }
    // The decrement comes after display, so a start of 60 shows 60 first and re-enables on the
    // tick after 1.
    this.task.activity.countdownSeconds -= 1;
  }
}
