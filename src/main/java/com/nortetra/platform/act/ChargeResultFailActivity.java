/*
 * Reuses the recharge result screen for a failed payment. Its refreshResult is called from
 * ChargeSucceed.onCreate after the views are found. It shows the "info" message, a fail icon and a
 * help link in place of the invest button.
 */
package com.nortetra.platform.act;

import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.TextSpanUtils;

public class ChargeResultFailActivity extends ChargeSucceed {
	
	
	@Override
	protected void refreshResult() {
		
		String resultMessage=getIntent().getStringExtra("info");
		
		amountText.setText(resultMessage);
		messageText.setText("充值失败");
		resultIcon.setImageResource(R.drawable.icon_fundbuy_fail);
		actionButton.setVisibility(View.GONE);
		TextView detailText=(TextView) findViewById(R.id.help);
		detailText.setVisibility(View.VISIBLE);
		detailText.setText("");
		TextSpanUtils.appendLink(detailText, getString(R.string.recharge_tohelp), "http://m.finance.example/about/index/page/11?t=about");
		
	}

}
