/*
 * Clickable span on the withdrawal screen that requests a voice code and draws in the app's red
 * text color.
 */
package com.nortetra.platform.act;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nortetra.platform.R;

class WithdrawalClickSpan extends ClickableSpan
{
  final WithdrawalActivity activity;

  WithdrawalClickSpan(WithdrawalActivity paramWithdrawalActivity)
  {
    this.activity = paramWithdrawalActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.requestVoiceCode();
  }

  public void updateDrawState(TextPaint paramTextPaint)
  {
    // The superclass applies the default link style, such as the underline, before the color is
    // replaced.
    super.updateDrawState(paramTextPaint);
    paramTextPaint.setColor(this.activity.getResources().getColor(R.color.text_color_red));
  }
}
