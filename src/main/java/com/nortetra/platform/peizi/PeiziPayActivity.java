/*
 * Confirms a peizi payment built by an earlier screen. onCreate reads the PeiziPay from the
 * "peizipay" extra and labels the principal and interest rows by loan_type; the total shown is
 * loan_principal plus getInterest(). Confirming requires a logged-in user and otherwise opens
 * login instead. When the user is logged in, PayHelper starts the payment with principal, ratio,
 * type and term, reporting to PayResultCallback.
 */
package com.nortetra.platform.peizi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.platform.R;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.pay.PayHelper;
import com.nortetra.platform.utils.Navigator;

public class PeiziPayActivity extends BaseSecurityActivity {

	@ViewInject(R.id.total_money)
	TextView totalMoneyView;

	@ViewInject(R.id.principal_lable)
	TextView principalLabel;

	@ViewInject(R.id.principal_money)
	TextView principalMoneyView;

	@ViewInject(R.id.interest_lable)
	TextView interestLabel;

	@ViewInject(R.id.interest_money)
	TextView interestMoneyView;

	protected PeiziPay pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_pay);
		this.pay = (PeiziPay) getIntent().getSerializableExtra("peizipay");
		setupPayViews();
	}

	private void setupPayViews() {
		setTitle(R.string.title_activity_peizi_pay);
		// Both values feed the total even for type 0, where the interest row shows text instead of
		// the number.
		int principal = pay.loan_principal;
		int totalInterest = pay.getInterest();
		// loan_type: 0 novice, 1 day, 2 month
		switch (pay.loan_type) {
		case 0:
			principalLabel.setText("保证金");
			interestLabel.setText("免费");
			interestMoneyView.setText("炒盘资金");
			break;

		case 1:
			principalLabel.setText("投资本金");
			interestLabel.setText("账户管理费");
			interestMoneyView.setText(String.valueOf(totalInterest));
			break;
		case 2:
			principalLabel.setText("投资本金");
			interestLabel.setText("总月息");
			interestMoneyView.setText(String.valueOf(totalInterest));
			break;

		// An unknown loan_type keeps the layout's labels, but the amounts below are still filled.
		default:
			break;
		}

		principalMoneyView.setText(String.valueOf(principal));

		// For example, a principal of 10000 and interest of 300 show a total of 10300.
		totalMoneyView.setText(String.valueOf(principal + totalInterest));
	}

	@OnClick(R.id.confirm_pay)
	protected void onConfirmPay(View confirmBtn) {
		if (!LoginManager.getInstance().isLoggedIn()) {
			Navigator.openLogin(PeiziPayActivity.this);
			return;
		}
		PayHelper payHelper = PayHelper.create(this,
				new PayResultCallback(this));
		payHelper.startPay(pay.loan_principal, pay.loan_ratio,
				pay.loan_type, pay.loan_term);
	}

}
