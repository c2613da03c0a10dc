/*
 * Clickable span on the add-bank screen that logs the click and opens a fixed bank list web page
 * through Navigator.
 */
package com.nortetra.platform.act;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.utils.Navigator;

class BankListLinkSpan extends ClickableSpan
{
	final AddBankActivity activity;

	BankListLinkSpan(AddBankActivity paramAddBankActivity)
	{
		this.activity = paramAddBankActivity;
	}

	public void onClick(View paramView)
	{
		LogUtil.error("ClickableSpan");
		Navigator.dispatchUrl(this.activity, "http://mapi.platform.example/H5/index/H5Pay/bankList/?plat=1");
	}
}
