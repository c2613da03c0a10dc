/*
 * Confirms a payment in one of two modes chosen by paymentUser.llpay. In card mode it shows the
 * bank card, the split between balance and card, and a bank tip, and the button builds an Order
 * and starts the card payment through PayManager. Otherwise it shows only the balance amount and
 * asks PayManager for a balance payment. The activity registers itself as a PayManager listener in
 * onCreate. Every outcome callback (success, error, pending, result) simply closes it, so no
 * result is handled on this screen.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 订单确认
 */
@Mobclick(pageName = "pay")
public class PayConfirmActivity extends BaseSecurityActivity implements PayManager.PayCallback {

    @ViewInject(R.id.moneyLayout) private ViewGroup moneyLayout;

    @ViewInject(R.id.bankLayout) ViewGroup bankLayout;
    @ViewInject(R.id.bankIcon) ImageView bankIcon;
    @ViewInject(R.id.bankName) TextView bankName;
    @ViewInject(R.id.card_number) TextView cardNumber;
    @ViewInject(R.id.bank_limit) TextView bankLimitText;

    @ViewInject(R.id.banlceLayout) View balanceLayout;
    @ViewInject(R.id.banlceMoney) TextView balanceMoney;

    @ViewInject(R.id.llpay_layout) View llpayLayout;
    @ViewInject(R.id.llpay_money) TextView llpayMoney;

    @ViewInject(R.id.pay_layout) View payLayout;
    @ViewInject(R.id.pay_money) TextView payMoney;

    @ViewInject(R.id.large_help) View largeHelp;

    @ViewInject(R.id.button) Button confirmButton;

    @ViewInject(R.id.bank_tip_layout) ViewGroup bankTipLayout;
    @ViewInject(R.id.tip_content) TextView tipContent;

    PaymentUser paymentUser;
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_pay_confirm);
        setTitle("支付");
        // The "user" extra supplies every amount and card field shown and sent below.
        paymentUser = (PaymentUser) getIntent().getSerializableExtra("user");
        // Registering here lets the four PayCallback methods below close this screen when a
        // payment ends.
        PayManager payManager = PayManager.getInstance();
        if (payManager != null) {
            payManager.addListener(this);
        } else {
            showToast("程序异常，请重试！");
            finish();
        }
        // Card mode hides the balance-only pay row and fills in the card row.
        if (paymentUser.llpay) {
            payLayout.setVisibility(View.GONE);
            bankName.setText(paymentUser.bankname);
            int length = paymentUser.bankcard.length();
            // Keeps the last four characters, e.g. substring(12) of a 16-character card number.
            cardNumber.setText("尾号" +
                    paymentUser.bankcard.substring(length - 4));

            org.xutils.x.image().bind(bankIcon, paymentUser.icon);

            // A zero balance hides the whole amount section, since the card pays everything.
            // Otherwise both the balance and the card's part (needpay) are shown, each marked with
            // the success icon.
            if (Float.valueOf(paymentUser.balance) == 0) {
                moneyLayout.setVisibility(View.GONE);
            } else {
                balanceMoney.setText(FormatUtils.formatAmount((Object) paymentUser.balance));
                llpayLayout.setVisibility(View.VISIBLE);
                balanceMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vipcode_succ, 0);
                llpayMoney.setText(FormatUtils.formatAmount((Object) paymentUser.needpay));
                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vipcode_succ, 0);
            }
            bankLimitText.setText(paymentUser.getRule());
            largeHelp.setVisibility(View.VISIBLE);

            loadBankTip();
        } else {
            // Balance mode hides the card row and the card pay row and shows needpay on the plain
            // pay row.
            balanceMoney.setText(FormatUtils.formatAmount((Object) paymentUser.balance));
            llpayLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payMoney.setText(FormatUtils.formatAmount((Object) paymentUser.needpay));
            bankLayout.setVisibility(View.GONE);
            confirmButton.setText("确定");
        }
    }

    @Event(R.id.large_help)
    private void onAboutClick(View view) {
        Navigator.dispatchUrl(PayConfirmActivity.this, "http://m.wealth.example/about/index/page/11?plat=1&t=about&aname=decz&#decz");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Each of these callbacks finishes the screen whatever the outcome; status, message and order
     * are not used here.
     */
    @Override
    public void onSuccess(Order order) {
        finish();
    }

    @Override
    public void onError(final int status, final String message) {
        finish();
    }

    @Override
    public void onPending(final Order order) {
        finish();
    }

    @Override
    public void onResult(final String message, final Order order) {
        finish();
    }

    @Event(R.id.button)
    private void onPayClick(View view) {
        // A new Order is built on every tap from the current paymentUser, so nothing carries over
        // between attempts.
        if (paymentUser.llpay) {
            order = new Order();
            order.acct_name = paymentUser.name;
            order.amount = paymentUser.needpay;
            order.card_no = paymentUser.bankcard;
            order.id_no = paymentUser.idcard;
            order.no_agree = paymentUser.no_agree;
            order.user_id = paymentUser.uid;
            order.no_order = paymentUser.no_order;
            // Logs the confirm event with the chosen channel before the payment starts.
            UmengStats.logEventWithEntrance(getContext(), "pay_confirm", "llpay", null);
            PayManager.getInstance().startLianLianPay(PayConfirmActivity.this, order);
        } else {
            UmengStats.logEventWithEntrance(getContext(), "pay_confirm", "balance", null);
            PayManager.getInstance().requestPayment((Activity) this);
        }
    }

    private void loadBankTip() {
        setLoadingFlags(false, false, false);
        ApiRequest apiRequest = new ApiRequest(PayConfirmActivity.this, tipCallback, String.class, "Index.bankTip");
        apiRequest.setLogTag("dlp");
        apiRequest.setRequestType(5);
        // The tip loads quietly: with showErrorToast off, a failed request shows no toast.
        apiRequest.showErrorToast = false;
        apiRequest.addParam("v", "1.1");
        apiRequest.addResultField("info",String.class);
        apiRequest.send();

    }

    /**
     * Created at construction time, before onCreate, so it exists when loadBankTip uses it.
     */
    ResultListener<String> tipCallback = new PayConfirmResultCallback(this);

    @Event(R.id.tip_close_layout)
    private void onTipCloseClick(View view) {
        // Closing only hides the tip on this screen; nothing is stored.
        bankTipLayout.setVisibility(View.GONE);
    }

}
