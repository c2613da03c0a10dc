/*
 * Second login step: it takes a mobile number from the "mobile" intent extra, requests an SMS
 * verification code as soon as it opens, and submits the entered code to log in. A 30-second
 * countdown listener registered with the shared CountdownTimer keeps the resend button disabled.
 * When the countdown reaches zero, the resend button and a clickable voice-code link appear.
 * Requests use ids 0 (SMS code), 1 (login) and 2 (voice code), and onRequestError picks the label,
 * tip or toast by code. After the gesture lock screen returns OK, the user saved in shared
 * preferences is logged in and the activity finishes with RESULT_OK.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fraudmetrix.android.FMAgent;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.CountdownListener;
import com.nortetra.platform.common.CountdownTimer;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.lock.LockGestureActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CommonDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "regist_login")
public class LoginAct extends BaseFragmentActivity implements CommonDialogFragment.DialogClickListener {

	/**
	 * These codes are compared in onRequestError; typeTip and typeAuthError both equal 1, so the
	 * tip branch needs both arguments to be 1.
	 */
	final int typeNone = 0;
	final int typeTip = 1;
	final int typeAuthError = 1;
	final int typeSendSucess = 0;

	/**
	 * This first-argument code in onRequestError only toasts and logs the message.
	 */
	final int resultRetry = 2;

	/**
	 * sendAuthCode sets this to 1 once a code request has been sent.
	 */
	int codeSent = 0;
	private static final int REQUEST_GESTURE_LOCK = 1;

	@ViewInject(R.id.auth)
	EditText authCodeInput;
	@ViewInject(R.id.login)
	Button loginButton;
	@ViewInject(R.id.sendAuthCode)
	TextView sendAuthCodeButton;
	@ViewInject(R.id.auth_lable)
	TextView authLabel;

	@ViewInject(R.id.changeMobile)
	TextView changeMobileText;

	@ViewInject(R.id.auth_tip)
	TextView authTipText;

	@ViewInject(R.id.auth_speech)
	TextView authSpeechText;

	String mobile = "";
	/**
	 * This is the countdown for the latest send. Both finish and the zero tick hand it to
	 * capRemainingToOne and then clear it, so the null checks keep that from happening twice.
	 */
	SmsCountDownListener countDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is null if the caller left out the extra; the value goes as-is into every request
		// built here.
		mobile = getIntent().getStringExtra("mobile");

		setContentLayout(R.layout.act_login_auth);

		initViews();
		// The first code is requested right away, so the countdown starts before the user taps
		// anything.
		sendAuthCode();
	}

	private void initViews() {
		setTitle(R.string.title_activity_loginauth);
		// The error label and tip stay hidden until onRequestError fills them; INVISIBLE rather
		// than GONE keeps their space in the layout.
		authLabel.setVisibility(View.INVISIBLE);

		authTipText.setVisibility(View.INVISIBLE);
		changeMobileText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeMobileText.getPaint().setAntiAlias(true);
		// Without LinkMovementMethod the clickable span set below would not receive taps.
		authSpeechText.setMovementMethod(LinkMovementMethod.getInstance());

		// Characters 8 to 12 of the authcode_speech string become a red clickable span whose
		// clicks go to spanClickListener.
		CharSequence clickable = TextSpanUtils
				.createClickableSpan(
						getResources().getString(R.string.authcode_speech), 8,
						12,
						getResources().getColor(R.color.text_color_red),
						spanClickListener);

		authSpeechText.setText(clickable);
		// The voice-code link is shown only once the SMS countdown reaches zero.
		authSpeechText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Field initializers run at construction, before onCreate, so these callbacks exist before the
	 * first request is sent.
	 */
	TextSpanUtils.ClickCallback spanClickListener = new LoginMessageCallback(this);

	ResultListener<String> voiceCodeCallback = new LoginResultCallback(this);

	/**
	 * Requests delivery of the code by voice for the same mobile number, as request id 2 with type
	 * 6.
	 */
	final void requestVoiceCode() {
		ApiRequest presenter = new ApiRequest(this, voiceCodeCallback,
				String.class, "sms.voiceCode");
		presenter.addParam("mobile", mobile);
		presenter.addParam("type", "1");
		presenter.setRequestType(6);
		presenter.setLogTag("ttp");
		presenter.setRequestId(2);
		presenter.send();
		LogUtil.infoWithPrefix("ttp", "========message2=======");
	}

	@Event(R.id.sendAuthCode)
	private void onSendAuthCodeClick(View view) {

		sendAuthCode();
	}

	private void sendAuthCode() {

		// Each send gets a new listener with a 30-second budget, and the button stays disabled
		// until the countdown's zero tick re-enables it.
		countDownTimer = new SmsCountDownListener();

		countDownTimer.remainingSeconds = 30L;
		sendAuthCodeButton.setEnabled(false);

		CountdownTimer.getInstance().addTask(countDownTimer);
		LogUtil.verbose("registerCountDownTimer " + countDownTimer);
		// presenter is reassigned here and in onLoginClick, while the voice-code request uses a
		// local instead.
		presenter = new ApiRequest(this, smsCodeCallback, String.class,
				"sms.smsCode");

		// Request id 0 marks the SMS-code request.
		presenter.setRequestId(0);
		presenter.setRequestType(0);
		presenter.addParam("type", 1);
		presenter.addParam("mobile", mobile);
		presenter.addParam("v", "1.1");
		presenter.setLogTag("ttp");
		presenter.send();

		codeSent = 1;
	}

	/**
	 * This is the listener of every sms.smsCode request.
	 */
	ResultListener<String> smsCodeCallback = new SmsSentCallback(this);

	String registrationId = null;
	User mUser;

	ResultListener<User> loginCallback = new LoginUserCallback(this);

	@Event(R.id.login)
	private void onLoginClick(View view) {
		UmengStats.logEvent(getContext(), "regist_login");
		// The login response arrives as a String at a new LoginUserParseCallback for each tap.
		presenter = new ApiRequest(this, new LoginUserParseCallback(this),
				String.class, "index.login");

		presenter.addParam("authcode", authCodeInput.getText().toString());
		presenter.addParam("mobile", mobile);
		presenter.addParam("v", "1.1");
		presenter.setLogTag("dlp");
		presenter.addParam("black_box", FMAgent.onEvent());

		registrationId = PushAgent.getInstance(LoginAct.this)
				.getRegistrationId();

		// The imei parameter is added only when the push registration id is non-empty.
		if (!registrationId.isEmpty()) {
			presenter.addParam("imei", PushAgent.getInstance(LoginAct.this)
					.getRegistrationId());

		}
		// Request id 1 marks the login request. Loading shows just before sending, and the
		// auth-error branch of onRequestError hides it.
		presenter.setRequestId(1);
		presenter.setRequestType(5);

		showLoading();
		presenter.send();
	}

	@Event(R.id.back)
	private void onBackClick(View view) {
		finish();
	}

	@Override
	public void onRequestError(int p1, int p2, String p3) {

		if (p1 == typeTip && p2 == typeAuthError) {
			authTipText.setVisibility(View.VISIBLE);

			authTipText.setText(p3);
			showToast(p3);
			hideLoading();
		} else if (p1 == typeNone) {

			authLabel.setText(p3);
			authLabel.setVisibility(View.VISIBLE);

		} else if (p1 == resultRetry) {

			showToast(p3);
			LogUtil.infoWithPrefix("ttp", p3);
		}
	}

	@Override
	public void goBack() {
		showLeaveDialog();
	}

	class SmsCountDownListener extends CountdownListener {
		@Override
		public void onTick(int hour, int minute, int second, long millis) {
			// Zero or less means the countdown has ended, so the voice link shows and resend is
			// re-enabled. Otherwise the label shows the remaining value followed by the
			// resend-after suffix.
			if (millis <= 0) {
				authSpeechText.setVisibility(View.VISIBLE);
				sendAuthCodeButton.setText("重新发送验证码");
				sendAuthCodeButton.setEnabled(true);

				if (countDownTimer != null) {
					CountdownTimer.getInstance().capRemainingToOne(
							countDownTimer);
					countDownTimer = null;
				}
			} else {
				sendAuthCodeButton.setText(millis + "秒后重发");
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes back, so the screen stays open until the dialog's cancel
			// finishes it.
			ret = true;
			showLeaveDialog();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void confirm() {
	}

	@Override
	public void cancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	private void showLeaveDialog() {
		CommonDialogFragment.getInstance("提示", "验证码马上就到，请稍加等待。", Html.fromHtml(getResources().getString(R.string.login_return_message)), "算了", this).show(getSupportFragmentManager(), "login");
	}

	@Override
	public void finish() {
		if (countDownTimer != null) {
			LogUtil.verbose("unRegisterCountDownTimer " + countDownTimer);
			CountdownTimer.getInstance().capRemainingToOne(countDownTimer);
			countDownTimer = null;
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the gesture lock result is handled; every request code still reaches super at the
		// end.
		if (REQUEST_GESTURE_LOCK == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// The user stored under "User"/"user" replaces mUser, with an error report first
				// if mUser was still null. The stored copy is then deleted, so it is read once.
				User user = (User) SharedPrefsUtils.getObject(LoginAct.this,
						"User", "user");
				if(null == mUser){
					MobclickAgent.reportError(this, "User onActivityResult mUser == null");
				}
				mUser = user;
				SharedPrefsUtils.remove(LoginAct.this, "User", "user");

				// Login completes with that user, and RESULT_OK makes LoginInputMobileAct finish
				// in turn.
				LoginManager.getInstance().loginWithUser(this, mUser);
				setResult(Activity.RESULT_OK);
				finish();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request code 1 ties the gesture lock's OK result to the login in onActivityResult.
	 */
	final void openGestureLock() {
		Intent intent = new Intent(LoginAct.this, LockGestureActivity.class);
		startActivityForResult(intent, REQUEST_GESTURE_LOCK);
	}

}
