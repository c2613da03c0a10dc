/*
 * Lets the user enter a top-up amount and continue. onCreate loads the payment user and a bank
 * tip, and registers this activity with PayHelper as its PayCallback. When next step is clicked,
 * the amount is validated. A user with a bound card gets a bind-card order submitted; any other
 * user is sent to AddBankActivity with the amount. Each of the four PayCallback outcomes opens a
 * result screen and finishes this one.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayHelper;
import com.nortetra.platform.views.MoneyEditText;

public class ChargeActivity extends BaseSecurityActivity implements PayHelper.PayCallback{

    /**
     * Null until userCallback delivers it; onNextClick does nothing while it is null.
     */
    PaymentUser paymentUser;

    @ViewInject(R.id.tip_content)
    TextView tipContent;
     @ViewInject(R.id.balance)
    TextView balanceView;
    @ViewInject(R.id.amount_tip)
    TextView amountTip;
    @ViewInject(R.id.amount)
    MoneyEditText amountInput;
    @ViewInject(R.id.nextStep)
    Button nextStepButton;
    @ViewInject(R.id.bank_tip_layout)
    ViewGroup bankTipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.act_charge);
        initAmountInput();
        PayHelper.init(this, this);
        loadUserInfo();
        loadBankTip();
    }

    private void initAmountInput(){
        setTitle("充值");
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    @OnClick(R.id.nextStep)
    private void onNextClick(View v){
        String amount = amountInput.getText().toString();
        // The amount is read before validation, and validation may rewrite the input field.
        if (!validateAmount(amount) || paymentUser == null){
            return;
        }

        if(paymentUser.bandingcard){
            submitBindCard();
        }else{
            // Without a bound card, the raw text, commas included, goes to the add-bank screen as
            // both buyAmount and amount.
            Intent addBankIntent = new Intent(this,AddBankActivity.class);
            addBankIntent.putExtra("buyAmount",amount); // 金额
            addBankIntent.putExtra("amount",amount);
            addBankIntent.putExtra("pid","");// 产品ID，可为空
            addBankIntent.putExtra("pidType","1"); // 产品类型
            addBankIntent.putExtra("fCode","");
            this.startActivity(addBankIntent);
        }
    }

    private void loadUserInfo(){
        // The result goes to userCallback, which is created with the instance, so it exists before
        // this call in onCreate.
        ApiRequest req = new ApiRequest(this, userCallback, PaymentUser.class,"user.mixedInfo");
        req.addParam("type",1);
        req.setRequestType(1);
        showLoading(false);
        req.send();
    }

    ResultListener<PaymentUser> userCallback = new UserInfoCallback(this);

    private void submitBindCard(){
        ApiRequest req = new ApiRequest(this,bindCardCallback,"order.bindCardOrder");
        // Reads the field again instead of using the string from onNextClick, so any value clamped
        // by validateAmount is what gets sent. Commas are stripped, so "1,000.50" becomes
        // "1000.50".
        req.addParam("amount", amountInput.getText().toString().replaceAll(",", ""));
        req.addResultField("no_order", String.class);
        req.addResultField("uid", String.class);
        req.setLogTag("order");
        showLoading();
        req.send();
    }

    @Override
    public void onOrderSuccess(Order order) {
        Intent intent = new Intent(this,ChargeSucceed.class);
        // Passes the amount text as shown in the field, commas included.
        intent.putExtra("amount",amountInput.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void onOrderFailed(int errorCode, String errorInfo) {
        Intent intent = new Intent(this,ChargeResultFailActivity.class);
        intent.putExtra("info",errorInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onOrderPending(Order order) {
        // Pending and waiting orders both lead to the same in-progress screen.
        Intent intent = new Intent(this,OrderDoingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onOrderWaiting(Order order) {
        Intent intent = new Intent(this,OrderDoingActivity.class);
        startActivity(intent);
        finish();
    }

    ResultListener<String> bindCardCallback = new BindCardCallback(this);


    private boolean validateAmount(String amount){
        // Empty input or a lone decimal point is rejected without showing any tip.
        if(TextUtils.isEmpty(amount) || ".".equals(amount)){
            return false;
        }
        if (amount.startsWith(".")){
            amountInput.setText(String.valueOf(amount));
        }

        Float cashAmount = Float.valueOf(amount.replace(",", ""));
        // Any amount under 1, such as "0.5", shows a tip and is rejected.
        if (cashAmount<1){
            amountTip.setVisibility(View.VISIBLE);
            amountTip.setText("充值金额不能小于1元");
            return false;
        }

        // user info may not be loaded yet
        if(paymentUser != null && paymentUser.bandingcard){
            // With lessThan set, the cap is singleMax - 1. For singleMax 5000, an amount of 4999
            // shows the tip, and 5000 or more also resets the field to 4999. Below 4999 the tip is
            // hidden.
            if(paymentUser.lessThan){
                if(cashAmount>=paymentUser.singleMax-1){
                    amountTip.setVisibility(View.VISIBLE);
                    amountTip.setText("您的银行卡单笔限额为" + String.valueOf(paymentUser.singleMax-1) + "元");
                }else{
                    amountTip.setVisibility(View.INVISIBLE);
                }
                if(cashAmount>=paymentUser.singleMax){
                    amountInput.setText(String.valueOf(paymentUser.singleMax-1));
                }
            }else{
                // Here the cap is singleMax itself. An amount of 5000 shows the tip but is kept;
                // only amounts above 5000 are reset to 5000.
                if(cashAmount>=paymentUser.singleMax){
                    amountTip.setVisibility(View.VISIBLE);
                    amountTip.setText("您的银行卡单笔限额为" + String.valueOf(paymentUser.singleMax) + "元");
                }else{
                    amountTip.setVisibility(View.INVISIBLE);
                }
                if(cashAmount>paymentUser.singleMax){
                    amountInput.setText(String.valueOf(paymentUser.singleMax));
                }
            }
        }

        // Clamping does not make validation fail; the rewritten field is the value used
        // afterwards.
        return true;

    }

    private void loadBankTip(){
        ApiRequest req = new ApiRequest(this,bankTipCallback,String.class,"Index.bankTip");
        req.setLogTag("dlp");
        req.setRequestType(5);
        // If this tip request fails, no error toast is shown.
        req.showErrorToast = false;
        req.addParam("v", "1.1");
        req.addResultField("info", String.class);
        req.send();
    }

    @OnClick(R.id.close_tip)
    private void onCloseTipClick(View v){
        bankTipLayout.setVisibility(View.GONE);
    }

    ResultListener<String> bankTipCallback = new BankTipCallback(this);

}
