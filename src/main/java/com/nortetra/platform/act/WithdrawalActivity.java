/*
 * Withdrawal screen, driven by the PaymentUser passed in the "user" extra. It shows the balance,
 * the last four digits of the card and the bank icon. Watchers on the amount and code fields
 * control the next button. Sending an SMS code starts a countdown, and a clickable span asks for a
 * voice code instead. Submitting sends a withdrawal request only if the amount and code pass local
 * checks. Each request has its own ID, and onRequestError uses that ID to choose between a dialog,
 * a toast or a log plus toast.
 */
package com.nortetra.platform.act;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.MoneyEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Mobclick(pageName = "withdraw")
public class WithdrawalActivity extends BaseSecurityActivity {

    /**
     * Used as request IDs: the SMS-code request is 0, the withdrawal is 1 and the voice-code
     * request is 2.
     */
    private static final int MSG_TYPE_DIALOG = 0;// 弹出Dialog
    private static final int MSG_TYPE_TOAST = 1;// 弹出Toast
    private static final int MSG_TYPE_ERROR = 2;// 错误

    @ViewInject(R.id.rootScrollView)
    ScrollView rootScrollView;
    @ViewInject(R.id.balance)
    TextView balanceView;
    @ViewInject(R.id.sendAuthCode)
    TextView sendAuthCodeView;
    @ViewInject(R.id.amount)
    MoneyEditText amountInput;
    @ViewInject(R.id.authCode)
    EditText authCodeInput;
    @ViewInject(R.id.imageRule)
    ImageView ruleImage;
    @ViewInject(R.id.bankNumLastFour)
    TextView bankNumView;
    @ViewInject(R.id.authcode_speech)
    TextView authCodeSpeechView;
    @ViewInject(R.id.nextStep)
    Button nextStepButton;
    @ViewInject(R.id.bankImage)
    ImageView bankImage;

    /**
     * Starts at 60, but startCountdown resets it to 30 each time a countdown begins.
     */
    int countdownSeconds = 60;
    /**
     * The timer and task are created on first use and then kept for reuse.
     */
    Timer countdownTimer;
    TimerTask countdownTask;

    //支付账户信息
    PaymentUser user;

    /**
     * While this stays false, each time the window gains focus the rule image is bound again.
     */
    boolean ruleLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_withdrawal);

        Drawable question = getResources().getDrawable(R.drawable.icon_withdrawal_question);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon would not show.
        question.setBounds(0, 0, question.getMinimumWidth(), question.getMinimumHeight());
        rightButton1.setCompoundDrawables(question, null, null, null);
        rightButton1.setVisibility(View.VISIBLE);

        user = (PaymentUser) getIntent().getSerializableExtra("user");

        // A missing "user" extra ends the screen before initViews runs, so no listeners are
        // attached and user stays null.
        if (user == null) {
            showToast("数据格式错误");
            finish();
        } else {
            initViews();
        }
    }

    ResultListener<String> withdrawSmsCallback = new WithdrawalResultCallback(this);

    ResultListener<String> withdrawCallback = new WithdrawalSuccessCallback(this);

    ResultListener<String> voiceCodeCallback = new WithdrawalRequestCallback(this);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The user can still be null here, because onCreate finishes the screen without a user and
        // the window can still gain focus.
        if (user != null && ruleImage != null && !ruleLoaded) {
            ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(ruleImage, user.rule, options, new DrawableLoadCallback(this));
        }
    }

    @Override
    public void showPopup() {
        super.showPopup();
        Navigator.dispatchUrl(this, "http://m.finance.example/about/index/page/11?t=about");
    }

    private void initViews() {
        setTitle("免费提现");

        // The cast to Object picks the formatAmount overload that takes an Object.
        balanceView.setText(FormatUtils.formatAmount((Object) user.balance));
        // Needs more than four characters: "6222001234567890" shows "尾号 7890", while a four-digit
        // value leaves the view blank.
        if (!TextUtils.isEmpty(user.bankcard) && user.bankcard.length() > 4) {
            bankNumView.setText("尾号 " + user.bankcard.subSequence(user.bankcard.length() - 4, user.bankcard.length()));
        }
        x.image().bind(bankImage, user.icon);

        amountInput.addTextChangedListener(new WithdrawalAmountWatcher(this));
        authCodeInput.addTextChangedListener(new AuthCodeWatcher(this));
        // The button starts disabled; the watchers attached above decide when to enable it.
        nextStepButton.setEnabled(false);

        rootScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        ClickableSpan clickableSpan = new WithdrawalClickSpan(this);
        // 让语音验证码的链接可以点击
        authCodeSpeechView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(
                getString(R.string.authcode_speech));
        // Only the text from index 8 to the end is clickable. The string resource must be at least
        // 8 characters long, or setSpan throws.
        spanableInfo.setSpan(clickableSpan, 8,
                spanableInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authCodeSpeechView.setText(spanableInfo);

        authCodeSpeechView.setVisibility(View.INVISIBLE);
    }

    @Event(R.id.nextStep)
    private void onNextStepClick(View view) {
        showLoading();

        String amount = amountInput.getText().toString();
        String authCode = authCodeInput.getText().toString();

        // Validation uses the parsed money value, while the request sends the text with its commas
        // removed, so "1,234.50" is sent as "1234.50".
        if (checkAmount(amountInput.getMoney()) && checkAuthCode(authCode)) {
            ApiRequest request = new ApiRequest(WithdrawalActivity.this, withdrawCallback, "Pay.withdraw");
            request.addParam("amount", amount.replaceAll(",", ""));
            request.addParam("authcode", authCode);
            request.addParam("v", "1.1");
            request.addResultField("id", String.class);
            // ID 1 sends this request's errors to the toast case in onRequestError.
            request.setRequestId(1);
            request.send();
        }
    }

    @Event(R.id.sendAuthCode)
    private void onSendCodeClick(View view) {
        ApiRequest request = new ApiRequest(WithdrawalActivity.this, withdrawSmsCallback, String.class, "sms.withdrawSmsCode");
        request.setRequestType(6);
        request.addParam("type", 2); // type=2 提现
        request.addParam("v", "1.1");
        request.setLogTag("zww");
        // ID 0 sends errors to the dialog case, which opens only when errorCode is 1.
        request.setRequestId(0);
        request.send();
        showLoading();
    }

    @Override
    public void onRequestError(int requestId, int errorCode, String desp) {
        // ID 0 shows a dialog, and only for error code 1. ID 2 logs, then shows a toast. ID 1 only
        // shows a toast. Any other ID does nothing.
        switch (requestId) {
            case MSG_TYPE_DIALOG:
                if (errorCode == 1) {
                    CommonDialogFragment dialog = CommonDialogFragment.getInstance("温馨提示", desp, "确定", "",
                            WithdrawalActivity.this);
                    dialog.setMode(1);
                    dialog.show(getSupportFragmentManager(), "REQUESTID_WITHDRAWCODE");
                }
                break;
            default:
                switch (requestId) {
                    case MSG_TYPE_ERROR:
                        LogUtil.infoWithPrefix("ttp", desp);
                        showToast(desp);
                        break;
                    case MSG_TYPE_TOAST:
                        showToast(desp);
                        break;
                }
                break;
        }
    }

    /**
     * Static forwarder to checkAmount on the given activity.
     */
    static boolean access$2600(WithdrawalActivity activity, double amount) {
        return activity.checkAmount(amount);
    }

    /**
     * Static forwarder to checkAuthCode on the given activity.
     */
    static boolean access$2700(WithdrawalActivity activity, String authCode) {
        return activity.checkAuthCode(authCode);
    }

    /**
     * The amount must be at least 1 and no more than the balance. With a balance of "500.00", 500
     * passes and 500.01 fails. The balance is parsed on every call, so a non-numeric balance
     * throws NumberFormatException.
     */
    boolean checkAmount(double amount) {
        if (amount < 1) {
            return false;
        }
        double balance = Double.valueOf(user.balance);
        LogUtil.verbose("WithdrawalActivity checkAmount " + balance);
        return amount <= balance;
    }

    boolean checkAuthCode(String authCode) {
        // Any non-empty code passes; its length and content are not checked here.
        return !TextUtils.isEmpty(authCode);
    }

    void startCountdown() {
        sendAuthCodeView.setEnabled(false);// 首先禁用发验证码按钮
        countdownSeconds = 30;
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTimerTask(WithdrawalActivity.this);
        }
        // Runs right away and then every second. Timer.schedule throws if this task was already
        // scheduled, so calling again is only safe after countdownTask has been reset to null.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**********************
     * 获取语音验证码操作
     ****************************************/
    void requestVoiceCode() {
        LogUtil.infoWithPrefix("ttp", "语音操作==============");
        showLoading();
        ApiRequest request = new ApiRequest(this, voiceCodeCallback, String.class, "sms.voiceCode");
        request.setLogTag("ttp");
        request.setRequestType(6);
        request.addParam("type", 2);// 2提现验证码
        // ID 2 sends errors to the log-and-toast case in onRequestError.
        request.setRequestId(2);
        request.send();
    }
}
