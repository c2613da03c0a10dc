/*
 * Confirms a recharge with the user's bound card before handing it to PayManager. The PaymentUser
 * passed under "user" supplies the bank name, a masked card number and a resized rule text. A bank
 * tip is fetched in the background. The submit button copies the user's fields into a new Order
 * and starts the payment. The activity registers as a PayManager listener and closes on any of the
 * four results.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChargeConfirmActivity extends BaseSecurityActivity implements
		PayManager.PayCallback {

	PaymentUser paymentUser;

	Order order;

	@ViewInject(R.id.tip_content)
	TextView tipContent;

	@ViewInject(R.id.bankName)
	TextView bankNameText;

	@ViewInject(R.id.card_number)
	TextView cardNumberText;
	
	@ViewInject(R.id.imageView)
	ImageView bankIcon;
	
    @ViewInject(R.id.bank_tip_layout)
    ViewGroup bankTipLayout;

	ResultListener<String> tipCallback = new ChargeTipsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.act_charge_confirm);
		setTitle("选择银行卡");

		paymentUser = (PaymentUser) getIntent().getSerializableExtra(
				"user");
		PayManager.getInstance().addListener(this);

		bankNameText.setText(paymentUser.bankname);

		// bankcard needs at least 4 characters. "6222000012345678" shows as "6222*******5678",
		// always with seven stars whatever the real length.
		int length = paymentUser.bankcard.length();
		cardNumberText.setText(paymentUser.bankcard.substring(0, 4) + "*******"
				+ paymentUser.bankcard.substring(length - 4));

		String rule = paymentUser.getRule();
		SpannableString ss = new SpannableString("(" + rule + ")");
		// Offsets in ss are one higher than in rule because of the leading "(". Every span must
		// end within ss.length(), or setSpan throws IndexOutOfBoundsException.
		ss.setSpan(new RelativeSizeSpan(0.6f), 0, ss.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		if (paymentUser.lessThan) {
			// enlarge the amounts on both sides of the "/" in the rule
			int slash = rule.indexOf("/") + 1;
			// slash is the index of "/" inside ss. If "/" sits at rule index 6, slash is 7 and the
			// second span covers ss 10 to 11. With no "/", slash is 0 and both spans cover the
			// same characters.
			ss.setSpan(new RelativeSizeSpan(1.66f), 3, 5,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(1.66f), slash + 3, slash + 5,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		bankNameText.append(ss);
		x.image().bind(bankIcon, paymentUser.icon);
		loadBankTip();

	}

	@Event(R.id.btnNext)
	private void onSubmitClick(View view) {
		order = new Order();
		order.acct_name = paymentUser.name;
		order.amount = paymentUser.needpay;
		order.card_no = paymentUser.bankcard;
		order.id_no = paymentUser.idcard;
		order.no_agree = paymentUser.no_agree;
		order.user_id = paymentUser.uid;
		order.no_order = paymentUser.no_order;
		PayManager.getInstance().startLianLianPay(ChargeConfirmActivity.this,
				order);
	}

	@Override
	public void onSuccess(Order payResult) {
		finish();
	}

	@Override
	public void onError(int resultCode, String resultMessage) {
		finish();
	}

	@Override
	public void onPending(Order payResult) {
		finish();
	}

	@Override
	public void onResult(String json, Order order) {
		finish();
	}
	
    private void loadBankTip(){
    	setLoadingFlags(false, false, false);
        ApiRequest request = new ApiRequest(this, tipCallback, String.class, "Index.bankTip");
        request.setLogTag("dlp");
        // Request type 5 with error toasts turned off keeps a failed tip load silent. The "info"
        // string of the reply goes to tipCallback.
        request.setRequestType(5);
        request.showErrorToast = false;
        request.addParam("v","1.1");
        request.addResultField("info" ,String.class);
        request.send();
    }
    
    @Event(R.id.ivHide)
	private void onHideTipClick(View view){
		bankTipLayout.setVisibility(View.GONE);
	}
	
}
