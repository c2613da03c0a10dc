/*
 * Clickable text span on the mobile-login screen that opens the fixed agreement page through
 * Navigator when tapped.
 */
package com.nortetra.platform.act;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nortetra.platform.utils.Navigator;

class AgreementLinkSpan extends ClickableSpan
{
  final LoginInputMobileAct activity;

  AgreementLinkSpan(LoginInputMobileAct paramLoginInputMobileAct)
  {
    this.activity = paramLoginInputMobileAct;
  }

  public void onClick(View paramView)
  {
    Navigator.dispatchUrl(this.activity, "http://m.platform.example/index/agreement.html");
  }
}
