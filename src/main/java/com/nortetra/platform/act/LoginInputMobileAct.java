/*
 * First login step: the user types a mobile number, and each edit re-checks it against an
 * 11-character pattern to toggle the error tip and the next button. A valid number is passed as
 * the "mobile" extra to LoginAct. When LoginAct returns RESULT_OK, this activity passes the result
 * up, finishes, and may open a pop-up ad. Back and title-bar back open an abandon dialog, whose
 * cancel notifies LoginManager's cancel listener, if set, and closes.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.QianYiFormatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginInputMobileAct extends BaseFragmentActivity implements
		TextWatcher, CommonDialogFragment.DialogClickListener {

	@ViewInject(R.id.mobile)
	private QianYiFormatEditText mobileInput;

	@ViewInject(R.id.mobile_tip)
	private TextView mobileTipText;

	@ViewInject(R.id.agreement)
	private TextView agreementText;

	@ViewInject(R.id.nextStep)
	private TextView nextStepButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish only schedules closing, so the setup below still runs when a user is already set.
		if (null != AppContext.currentUser) {
			finish();
		}

		setContentLayout(R.layout.act_login_input);
		setTitle("输入手机号码");
		mobileInput.setMode(1);
		mobileInput.addTextChangedListener(this);
		// The next button starts disabled and grey until afterTextChanged sees a valid number.
		nextStepButton.setBackgroundResource(R.drawable.btn_not_enable_bg);
		nextStepButton.setEnabled(false);
		mobileTipText.setVisibility(View.INVISIBLE);

		initAgreementText();
		LogUtil.error("LoginInputMobileAct####################################################");
	}

	private void initAgreementText() {

		// The whole agreement name becomes both a link and blue text and is appended after the
		// view's existing text; LinkMovementMethod makes the link respond to taps.
		SpannableString agreement = new SpannableString(
				getString(R.string.login_agreement_name));
		agreement.setSpan(new AgreementLinkSpan(this), 0, agreement.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.text_color_blue));
		agreement.setSpan(colorSpan, 0, agreement.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.append(agreement);

		agreementText.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * The pattern matches exactly 11 characters: "1", one character from the bracket class, then
	 * nine digits. "13812345678" passes; "12812345678" fails on its second character and
	 * "1381234567" on length.
	 */
	public static boolean isValidMobile(String mobile) {
		Pattern p = Pattern
				.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Event(R.id.nextStep)
	private void onNextClick(View view) {
		// The number is validated again on click, and the getTextText value is what LoginAct
		// receives.
		if (isValidMobile(mobileInput.getTextText())) {
			UmengStats.logEvent(getContext(), "type_mobile");
			Intent intent = new Intent(this, LoginAct.class);
			intent.putExtra("mobile", mobileInput.getTextText());
			// Request code 0; onActivityResult checks only the resultCode.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the result is passed up and this screen closes. AppContext.currentUser must
		// be non-null here, and its activity field decides the pop-up ad.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();

			if (AppContext.currentUser.activity != null) {
				Navigator.openPopAd(LoginInputMobileAct.this);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, so the tip and the button follow the current text.
		if (isValidMobile(mobileInput.getTextText())) {
			mobileTipText.setVisibility(View.INVISIBLE);
			nextStepButton
					.setBackgroundResource(R.drawable.btn_default_normal_red);
			nextStepButton.setEnabled(true);
		} else {
			mobileTipText.setVisibility(View.VISIBLE);
			nextStepButton.setBackgroundResource(R.drawable.btn_not_enable_bg);
			nextStepButton.setEnabled(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and replaced by the abandon dialog.
			ret = true;
			showAbandonDialog();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void showAbandonDialog() {

		CommonDialogFragment.getInstance("提示", "要放弃注册吗？", "继续", "放弃", this)
				.show(getSupportFragmentManager(), "login");

	}

	@Override
	public void confirm() {
	}

	@Override
	public void cancel() {
		// The cancel listener, if one is set, hears of the abandoned login before the screen
		// closes.
		if (null != LoginManager.getInstance().cancelListener) {
			LoginManager.getInstance().cancelListener.onLoginCancel();
		}
		finish();
	}

	@Override
	public void goBack() {
		showAbandonDialog();
	}

}
