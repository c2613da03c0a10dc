/*
 * Screen where the user binds a new bank card by paying a small order. It reads a PaymentUser from
 * the intent and registers itself with PayManager. The user picks a bank from BankListActivity and
 * types a card number. Submit runs four checks and then shows a notice dialog that is handed this
 * screen. confirm sends order.noCardOrder, and OrderSubmitCallback gets the reply and starts
 * payment through PayManager. Every PayCallback outcome just closes this screen.
 */
package com.nortetra.platform.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.BankListActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.BankBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.QianYiFormatEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BinkBankcardActivity extends BaseSecurityActivity implements PayManager.PayCallback {

    @ViewInject(R.id.name)
    private TextView nameView;

    @ViewInject(R.id.id_number)
    private TextView idNumberView;

    /**
     * Package-visible so BankIconCallback can show the loaded logo in it.
     */
    @ViewInject(R.id.bankIcon)
    ImageView bankIconView;

    @ViewInject(R.id.bank_name)
    private TextView bankNameView;

    @ViewInject(R.id.limit)
    private TextView limitView;

    /**
     * Package-visible because OrderSubmitCallback reads the entered card number from it when
     * building the order.
     */
    @ViewInject(R.id.card_number)
    QianYiFormatEditText cardNumberEdit;

    /**
     * Both are read by OrderSubmitCallback when it builds the order; selectedBank stays null until
     * the bank list returns a choice.
     */
    PaymentUser paymentUser;
    BankBean selectedBank;

    ResultListener<String> orderCallback = new OrderSubmitCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_bink_bankcard);

        // This extra must be present: initViews and confirm read paymentUser's fields without
        // checking it.
        paymentUser = (PaymentUser) getIntent().getSerializableExtra("PaymentUser");

        // Registers this screen as a PayManager listener and stores the user there before any
        // payment is started from it.
        PayManager.getInstance().addListener(this);
        PayManager.getInstance().user = paymentUser;

        initViews();

    }

    private void initViews() {
        setTitle(getTitle());

        // 银行卡号输入格式
        cardNumberEdit.setMode(3);

        Drawable drawable= getResources().getDrawable(R.drawable.icon_withdrawal_question);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton1.setCompoundDrawables(drawable, null, null, null);
        rightButton1.setVisibility(View.VISIBLE);


        nameView.setText(paymentUser.getSecurityIDName());
        idNumberView.setText(paymentUser.getSecurityIDNumber());
    }

    @Event(R.id.select)
    private void selectBank(View view){
        // Request code 1001 is the one matched in onActivityResult.
        startActivityForResult(new Intent(this, BankListActivity.class), 1001);
    }

    @Override
    public void showPopup() {
        super.showPopup();
        Navigator.dispatchUrl(this, "http://m.wealth.example/about/index/page/11?t=about");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001){
            // Any other result code, such as leaving the list without choosing, keeps the previous
            // selection and only shows a toast.
            if(resultCode == RESULT_OK){
                // data is read only on RESULT_OK; the list screen must put the chosen BankBean
                // under the extra "bank".
                selectedBank = (BankBean) data.getSerializableExtra("bank");
                showSelectedBank();
            }else{
                showToast("未选择银行卡");
            }
        }
    }

    private void showSelectedBank(){
        // The logo loads asynchronously, and the icon view stays as it was unless the load
        // succeeds.
        org.xutils.x.image().bind(bankIconView, selectedBank.icon, new BankIconCallback(this));
        bankNameView.setText(selectedBank.bankName);
        bankNameView.requestLayout();
        limitView.setText(selectedBank.limitDes);
    }


    /**
     * Each of the four checks returns false after showing its own toast, so the caller only needs
     * the boolean.
     */
    private boolean checkCardholderName(){
        boolean legal = true;
        if(TextUtils.isEmpty(nameView.getText().toString())){
            showToast("请输入持卡人姓名");
            legal = false;
        }

        return legal;
    }

    private boolean checkIdNumber(){
        boolean legal = true;
        if(TextUtils.isEmpty(idNumberView.getText().toString())){
            showToast("请输入身份证号");
            legal = false;
        }

        return legal;
    }

    private boolean checkBankSelected(){
        boolean legal = true;
        if(selectedBank == null){
            showToast("请选择银行卡类型");
            legal = false;
        }
        return legal;
    }

    private boolean checkCardNumber(){
        boolean legal = true;
        // Whether the card number is acceptable is decided by the edit text's own checkInputText.
        if(!cardNumberEdit.checkInputText()){
            showToast("请输入银行卡号");
            legal = false;
        }
        return legal;
    }

    @Event(R.id.submit)
    private void onSubmitClick(View view){
        // && stops at the first failing check, so at most one toast is shown per click and the
        // dialog opens only when all four pass.
        if(checkCardholderName() && checkIdNumber()
                && checkBankSelected() && checkCardNumber()){
            CommonDialogFragment cdf = CommonDialogFragment.getInstance("温馨提示",
                    "为了您的资金安全，您购买使用的银行卡将绑定为您的提现银行卡",
                    "朕知道了", "", this);
            cdf.setMode(1);
            cdf.show(getSupportFragmentManager(), "addbank");
        }
    }

    @Override
    public void confirm(){
        showLoading();
        // Name and ID number come from paymentUser and the amount from needpay. The bank fields
        // are sent only when a bank is selected. no_order and uid are declared as result fields;
        // OrderSubmitCallback takes no_order as its result and casts its first appendix to the
        // user id.
        ApiRequest ar = new ApiRequest(this, orderCallback, "order.noCardOrder");
        // Unexpected replies go to UnexpectedResultHandler, which toasts the message unless its
        // type is 2.
        ar.setUnexpectedResultListener(new UnexpectedResultHandler(this));
        ar.addParam("pidType", "3");
        ar.addParam("name", paymentUser.name);
        ar.addParam("idCarkNumber", paymentUser.idcard);
        if(selectedBank != null){
            ar.addParam("bankId", selectedBank.bankCode);
            ar.addParam("bankName", selectedBank.bankName);
        }
        ar.addParam("cardNumber", cardNumberEdit.getTextText());
        ar.addParam("amount", paymentUser.needpay);

        ar.addResultField("no_order", String.class);
        ar.addResultField("uid", String.class);
        ar.send();
    }

    @Override
    public void onSuccess(Order order) {
        // Every payment outcome only closes this screen.
        finish();
    }

    @Override
    public void onError(int code, String message) {
        finish();
    }

    @Override
    public void onPending(Order order) {
        finish();
    }

    @Override
    public void onResult(String noOrder, Order order) {
        finish();
    }

    @Event(R.id.call)
    private void callHotline(View view) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:4000000000")));
    }
}
