/*
 * Recharge screen: on creation it registers with PayManager, then requests the payment user's info
 * and a bank notice. The next-step click checks the typed amount and then, depending on
 * user.bandingcard, either submits a bind-card order or opens AddBankActivity. Each request
 * answers through its own listener object, which holds this activity. Every PayCallback outcome
 * opens a result screen and finishes this one, so the screen never stays open after a payment
 * result.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.MoneyEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "add_money")
public class RechargeActivity extends BaseSecurityActivity implements PayManager.PayCallback {

    @ViewInject(R.id.tip_content)
    TextView tipContent;
    @ViewInject(R.id.balance)
    TextView balanceView;
    @ViewInject(R.id.amount_tip)
    TextView amountTipView;
    @ViewInject(R.id.amount)
    MoneyEditText amountInput;
    @ViewInject(R.id.nextStep)
    Button nextStepButton;
    @ViewInject(R.id.bank_tip_layout)
    ViewGroup bankTipLayout;


    /**
     * Payment user used by the next-step click and by checkAmount. While it is null, next step
     * returns silently and checkAmount skips the card-limit checks.
     */
    PaymentUser user;

    /**
     * Listener for the user.mixedInfo request sent by loadUserInfo.
     */
    ResultListener<PaymentUser> userCallback = new RechargeUserCallback(this);


    /**
     * Listener for the order.bindCardOrder request sent by submitBindCard.
     */
    ResultListener<String> bindCardCallback = new RechargeOrderCallback(this);

    /**
     * Listener for the Index.bankTip request sent by loadBankTip.
     */
    ResultListener<String> bankTipCallback = new RechargeNoticeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_recharge);
        initViews();
        // Registers this screen with a new PayManager before the user info and bank notice load.
        // Payment outcomes come back through the PayCallback methods below.
        PayManager.createInstance(this);
        loadUserInfo();
        loadBankTip();
    }

    private void initViews() {
        setTitle(getTitle());
        Drawable helpDrawable = getResources().getDrawable(R.drawable.icon_withdrawal_question);
        helpDrawable.setBounds(0, 0, helpDrawable.getMinimumWidth(), helpDrawable.getMinimumHeight());
        rightButton1.setCompoundDrawables(helpDrawable, null, null, null);
        rightButton1.setVisibility(View.VISIBLE);

        // Watches every edit of the amount field, separately from the check done on the next-step
        // click.
        amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
    }

    @Event(R.id.nextStep)
    private void onNextStepClick(View v) {
        // The text may contain commas; checkAmount and submitBindCard strip them before use.
        String amount = amountInput.getText().toString();
        if (!checkAmount(amount)) {
            return;
        }


        // Amount checking runs first, so a bad amount still shows its tip even before the user
        // info arrives.
        if (user == null) {
            return;
        }
        // 如果没有绑卡，则需要绑卡
        if (user.bandingcard) {
            submitBindCard();
        } else {
            AddBankActivity.startAddBank(this, null, user, amount);
        }

    }

    @Event(R.id.ItemLayout)
    private void onAboutClick(View v) {
        // Opens a fixed about page through Navigator; showPopup opens the same page with different
        // query parameters.
        String url = "http://m.wealth.example/about/index/page/11?plat=1&t=about&aname=decz&#decz";
        Navigator.dispatchUrl(this, url);
    }

    private void loadUserInfo() {
        // Assigns the shared presenter field inherited from the base class. The result is parsed
        // as PaymentUser and delivered to userCallback. UserInfoActivity.loadPaymentUser builds
        // the same request.
        presenter = new ApiRequest(this, userCallback, PaymentUser.class, "user.mixedInfo");
        presenter.addParam("type", 1);
        presenter.setRequestType(1);
        showLoading(false);
        presenter.send();
    }

    private void submitBindCard() {

        // Local request, so the shared presenter field is left untouched.
        ApiRequest presenter = new ApiRequest(this, bindCardCallback, "order.bindCardOrder");
        // The amount is sent without commas, e.g. "1,200.50" becomes "1200.50".
        presenter.addParam("amount", amountInput.getText().toString().replaceAll(",", ""));
        presenter.addResultField("no_order", String.class);
        presenter.addResultField("uid", String.class);
        presenter.setLogTag("order");
        showLoading();
        presenter.send();
    }

    @Override
    public void onSuccess(Order order) {
        // Passes the field's display text, commas included, to the success screen.
        Intent intent = new Intent(this, ChargeSucceed.class);
        intent.putExtra("amount", amountInput.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(int error, String message) {
        // Only the message reaches the failure screen; the error code is dropped.
        Intent intent = new Intent(this, ChargeResultFailActivity.class);
        intent.putExtra("info", message);
        startActivity(intent);
        finish();

    }

    @Override
    public void onPending(Order order) {
        // Pending and onResult both lead to the same in-progress order screen.
        startActivity(new Intent(this, OrderDoingActivity.class));
        finish();
    }

    @Override
    public void onResult(String text, Order order) {
        startActivity(new Intent(this, OrderDoingActivity.class));
        finish();

    }

    /**
     * 充值金额校验
     */
    private boolean checkAmount(String amount) {
        // Empty text and a lone "." return false with no tip. Below 1 shows the minimum tip and
        // returns false. Any value of 1 or more returns true, even when the card limit rewrites
        // the field. The text must parse as a number once commas are removed.
        boolean valid = false;
        if (!TextUtils.isEmpty(amount) && !".".equals(amount)) {
            if (amount.startsWith(".")) {
                // Only the field is rewritten; m is still parsed from the original text, e.g. ".5"
                // becomes "0.5" on screen, parses as 0.5 and fails the minimum.
                amountInput.setText("0" + amount);
            }
            double m = Double.valueOf(amount.replace(",", ""));
            if (m < 1) {
                amountTipView.setVisibility(View.VISIBLE);
                amountTipView.setText("充值金额不能小于1元");
            } else {
                if (user != null && user.bandingcard) {
                    if (user.lessThan) {
                        // With lessThan set, the cap is singleMax - 1. Example: singleMax 5000 and
                        // 4999 typed shows the tip for 4999. Typing 5000 also resets the field to
                        // singleMax - 1.
                        if (m >= (user.singleMax - 1)) {
                            amountTipView.setVisibility(View.VISIBLE);
                            amountTipView.setText("您的银行卡单笔限额为" + (user.singleMax - 1) + "元");
                        } else {
                            amountTipView.setVisibility(View.INVISIBLE);
                        }
                        if (m >= user.singleMax) {
                            amountInput.setText(String.valueOf(user.singleMax - 1));
                        }
                    } else {
                        // Without lessThan, the cap is singleMax itself. Example: 5000 shows the
                        // tip and keeps the text; 5001 shows the tip and resets the field to
                        // singleMax.
                        if (m >= user.singleMax) {
                            amountTipView.setVisibility(View.VISIBLE);
                            amountTipView.setText("您的银行卡单笔限额为" + user.singleMax + "元");
                        } else {
                            amountTipView.setVisibility(View.INVISIBLE);
                        }
                        if (m > user.singleMax) {
                            amountInput.setText(String.valueOf(user.singleMax));
                        }
                    }
                }
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 银行公告
     */
    private void loadBankTip() {
        ApiRequest presenter = new ApiRequest(this, bankTipCallback, String.class, "Index.bankTip");
        presenter.setLogTag("dlp");
        // Sent with no loading indicator and with error toasts off, so a failed notice request
        // stays silent for the user.
        presenter.setRequestType(5);
        presenter.showErrorToast = false;
        presenter.addParam("v", "1.1");
        presenter.addResultField("info", String.class);
        presenter.send();
    }

    /**
     * 公告关闭按钮事件
     */
    @Event(R.id.bank_tip_close)
    private void onBankTipCloseClick(View v) {
        // Hides the notice for this screen only; nothing is stored.
        bankTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPopup() {
        // The base popup handling runs first, then the about page opens.
        super.showPopup();
        String url = "http://m.wealth.example/about/index/page/11?t=about";
        Navigator.dispatchUrl(this, url);
    }
}
