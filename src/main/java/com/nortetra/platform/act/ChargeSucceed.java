/*
 * Shows a successful recharge, with the amount from the intent extra "amount" and an invest
 * button. onCreate looks up the views and then calls refreshResult, the hook that subclasses
 * override to show other outcomes. Every view must therefore be found before that call. Clicks
 * arrive through onClick, and onResume logs a success statistic.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChargeSucceed extends BaseSecurityActivity {

	protected TextView amountText;

	protected TextView messageText;

	protected ImageView resultIcon;

	protected Button actionButton;
	
    @ViewInject(R.id.callcenter)
    public View callCenterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.act_charge_succeed);
		setTitle("结果详情");
		amountText = (TextView) findViewById(R.id.amount);

		actionButton = (Button) findViewById(R.id.button);
		// The activity itself is the click listener, so a tap on this button reaches onClick and
		// opens the product tab.
		actionButton.setOnClickListener(this);

		resultIcon = (ImageView) findViewById(R.id.image);
		messageText = (TextView) findViewById(R.id.message);
		refreshResult();
	}

	protected void refreshResult() {
		actionButton.setText("去投资");
		String amount = getIntent().getStringExtra("amount");
		amountText.setText("您成功充值");
		TextSpanUtils.appendStyledText(amountText, Color.RED,
				1.0f, amount);
		amountText.append("元");
		// Only the success path hides the call-center entry; ChargeResultFailActivity does not
		// hide it.
		callCenterView.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			finishPage();
			// falls through: after finishing, the invest page is opened too
		case R.id.button:
			openInvestPage();
			break;
		default:
			break;
		}
	}

	protected void finishPage() {
		finish();
	}

	protected void openInvestPage() {
		Navigator.openProductTab(this);
	}

    @Event(R.id.btnCallCenter)
    private void onCallCenterClick(View view){
    	// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    	// needed and the user still places the call.
    	startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000")));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The event is logged as "success" only for this screen itself, not for subclasses such as
    	// the failure screen, which inherit this method.
    	if (getClass() == ChargeSucceed.class) {
    		UmengStats.logEventWithEntrance(getContext(), "pay_result", "success", null);
    	}
    }
}
