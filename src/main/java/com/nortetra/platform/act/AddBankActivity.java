/*
 * Collects a bank, a card number, the holder's name and ID number, and submits them as a no-card
 * order to bind the card. onCreate reads the order details from the launching intent, prefills and
 * locks the known identity fields, and requests a tip from the server. Choosing a bank goes
 * through BankListActivity with request code 1001. Submitting validates the input and shows a
 * dialog, and the dialog's confirm sends order.noCardOrder. The static helpers either show a
 * verify dialog first or set up PayManager and launch this screen directly.
 */
package com.nortetra.platform.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.BankBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.QianYiFormatEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加银行卡
 */
@Mobclick(pageName = "add_bankcard")
public class AddBankActivity extends BaseSecurityActivity implements TextWatcher,
        PayManager.PayCallback,
        CommonDialogFragment.DialogClickListener {

    @ViewInject(R.id.bank_tip_layout)
    ViewGroup tipLayout;
    @ViewInject(R.id.acc_name)
    EditText accountNameEdit;
    @ViewInject(R.id.id_number)
    EditText idNumberEdit;
    @ViewInject(R.id.tipView)
    private TextView tipText;
    @ViewInject(R.id.layout_bank)
    private View bankLayout;
    @ViewInject(R.id.bankIcon)
    private ImageView bankIconView;
    @ViewInject(R.id.bankName)
    private TextView bankNameView;
    @ViewInject(R.id.limit)
    private TextView bankLimitView;
    @ViewInject(R.id.bankHint)
    private TextView bankHintView;
    @ViewInject(R.id.card_number)
    QianYiFormatEditText cardNumberEdit;
    @ViewInject(R.id.nextStep)
    private Button nextButton;

    /**
     * Order details are copied from the launching intent in onCreate. Non-empty name and idCard
     * replace the typed field values on submit, and a non-empty qid decides whether qid and rebate
     * are sent.
     */
    String name, idCard, buyAmount, amount, pid, pidType, fCode, qid, rebate;

    /**
     * Set only from BankListActivity's result. It stays null until a bank is chosen, and
     * validateBankSelected blocks submit while it is null.
     */
    BankBean selectedBank;

    String extraInfo;
    @ViewInject(R.id.tip_content)
    TextView tipContentView;


    com.umeng.socialize.utils.a shareHelper = null;

    /**
     * orderCallback receives the order.noCardOrder reply and bankTipCallback receives the
     * Index.bankTip reply; both are separate classes holding this activity.
     */
    ResultListener<String> orderCallback = new AddBankSubmitCallback(this);
    ResultListener<String> bankTipCallback = new AddBankTipsCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.act_add_bankcard);
        this.setTitle("添加银行卡");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idcard");
        buyAmount = getIntent().getStringExtra("buyAmount");
        amount = getIntent().getStringExtra("amount");
        pid = getIntent().getStringExtra("pid");
        pidType = getIntent().getStringExtra("pidType");
        fCode = getIntent().getStringExtra("fCode");
        qid = getIntent().getStringExtra("qid");
        // The intent key is "rebat", the same name confirm uses for the request parameter.
        rebate = getIntent().getStringExtra("rebat");
        // Must run after name and idCard are read, since it decides from them which fields are
        // prefilled and locked.
        this.fillKnownFields();
        cardNumberEdit.setMode(3);
        if (TextUtils.isEmpty(amount)) {
            amount = "1";// 默认实名认证充值的是一元钱。
        }
        cardNumberEdit.addTextChangedListener(this);
        this.nextButton.setEnabled(true);
        // The tip is requested once per creation, with error toasts turned off.
        this.loadBankTip();
    }

    /**
     * Fills in the known name and id card number and locks those fields; empty ones stay editable.
     */
    private void fillKnownFields() {
        if (TextUtils.isEmpty(name)) {
            this.setFieldEditable(accountNameEdit, false);
        } else {
            // Only a masked form is shown in the field. confirm therefore sends the stored name
            // rather than the field text whenever name is non-empty.
            accountNameEdit.setText(FormatUtils.maskAllButFirst(name));
            this.setFieldEditable(accountNameEdit, true);
        }
        if (TextUtils.isEmpty(idCard)) {
            this.setFieldEditable(idNumberEdit, false);
        } else {
            idNumberEdit.setText(FormatUtils.maskIdCard(idCard));
            this.setFieldEditable(idNumberEdit, true);
        }
    }

    /**
     * true installs BankInputFilter and makes the field unfocusable; false installs
     * AddBankInputFilter and makes it focusable. fillKnownFields passes true for prefilled fields.
     */
    private void setFieldEditable(EditText field, boolean  editable) {
        if (editable) {
            field.setFilters(new InputFilter[] {new BankInputFilter(this)});
            field.setFocusable(false);
        } else {
            field.setFilters(new InputFilter[] {new AddBankInputFilter(this)});
            field.setFocusable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Event(R.id.nextStep)
    private void onSubmitClick(View view) {
        // The checks run in order and stop at the first failure, so only one toast appears. With
        // no bank chosen and an empty name, for example, only the bank toast shows.
        if (validateBankSelected() && validateAccountName() && validateIdNumber() && validateCardNumber()) {
            CommonDialogFragment dialog = CommonDialogFragment.getInstance("温馨提示", "为了您的资金安全，您购买使用的银行卡将绑定为您的提现银行卡",
                    "朕知道了", "", this);
            dialog.setMode(1);
            // Nothing is sent here. The request goes out from confirm(), which the dialog calls
            // back because this activity is its DialogClickListener.
            dialog.show(getSupportFragmentManager(), "addbank");
        }
    }

    @Override
    public void confirm() {

        // Unexpected results go to a separate listener built around this activity, not to
        // orderCallback.
        ApiRequest apiRequest = new ApiRequest(this, orderCallback, "order.noCardOrder");
        apiRequest.setUnexpectedResultListener(new AddBankUnexpectedResultListener(this));
        showLoading();
        // Prefilled values come from the intent copies because the edit texts hold masked text.
        // Typed values are used only when nothing was prefilled.
        if (TextUtils.isEmpty(name)) {
            apiRequest.addParam("name", accountNameEdit.getText().toString());
        } else {
            apiRequest.addParam("name", name);
        }
        if (TextUtils.isEmpty(idCard)) {
            apiRequest.addParam("idCarkNumber", idNumberEdit.getText().toString());
        } else {
            apiRequest.addParam("idCarkNumber", idCard);
        }
        // Without a selected bank, both bankId and bankName are sent as "0".
        if (selectedBank != null) {
            apiRequest.addParam("bankId", selectedBank.bankCode);
            apiRequest.addParam("bankName", selectedBank.bankName);
        } else {
            apiRequest.addParam("bankId", "0");
            apiRequest.addParam("bankName", "0");
        }
        apiRequest.addParam("cardNumber", cardNumberEdit.getTextText());
        apiRequest.addParam("amount", amount);
        apiRequest.addParam("buyAmount", buyAmount);
        apiRequest.addParam("pid", pid);
        apiRequest.addParam("pidType", pidType);
        apiRequest.addParam("fCode", fCode);
        // qid and rebat are sent together, and only when qid is non-empty.
        if (!TextUtils.isEmpty(qid)) {
            apiRequest.addParam("qid", qid);
            apiRequest.addParam("rebat", rebate);
        }
        // The reply's no_order and uid fields are extracted as strings for orderCallback.
        apiRequest.addResultField("no_order", String.class);
        apiRequest.addResultField("uid", String.class);
        apiRequest.setLogTag("addbank");
        apiRequest.send();
    }

    /**
     * Package-private wrapper, so code in this package can show the limit tip without reaching the
     * private method.
     */
    final void refreshBankLimitTip() {
        showBankLimitTip();
    }


    /**
     * Shows the tip with a clickable link to the supported banks and limits.
     */
    private void showBankLimitTip() {
        SpannableString linkTip = new SpannableString("支持银行及限额");
        // The link span covers the whole link text, so a tap anywhere on it reaches
        // BankListLinkSpan.
        linkTip.setSpan(new BankListLinkSpan(this), 0, linkTip.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_red)), 0, linkTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipText.setText("很抱歉，暂时还未开通您的银行支付功能，为了保障您的权益请查看");
        tipText.append(linkTip);
        // LinkMovementMethod is required for the clickable span to receive taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 must match the request code used in onSelectBankClick.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // data is read only under RESULT_OK, where a BankBean is expected under "bank".
                selectedBank = (BankBean) data.getSerializableExtra("bank");
                showSelectedBank();
                // A limit of 50000 or less shows the tip, and a higher limit hides it but keeps
                // its space: a limit of 50000 shows it, and 50001 hides it.
                if (selectedBank.limit <= 50000) {
                    tipText.setVisibility(View.VISIBLE);
                } else {
                    tipText.setVisibility(View.INVISIBLE);
                }
            } else {
                // Cancelling keeps any bank chosen earlier.
                this.showToast("未选择银行卡");
            }
        }
    }

    private void showSelectedBank() {
        org.xutils.x.image().bind(bankIconView, selectedBank.icon);
        bankNameView.setText(selectedBank.bankName);
        bankNameView.requestLayout();
        bankLimitView.setText(selectedBank.limitDes);
        // The placeholder hint is hidden once a chosen bank is displayed.
        bankHintView.setVisibility(View.GONE);
    }

    @Event(R.id.layout_bank)
    private void onSelectBankClick(View view) {
        this.startActivityForResult(new Intent(this, BankListActivity.class), 1001);
    }


    /**
     * Every PayManager outcome simply closes this screen.
     */
    @Override
    public void onSuccess(Order order) {
        this.finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        this.finish();
    }

    @Override
    public void onPending(Order order) {
        this.finish();
    }

    @Override
    public void onResult(String result, Order order) {
        this.finish();
    }


    /**
     * Like the other field checks, this tests only for emptiness, so a prefilled field holding
     * masked text always passes.
     */
    private boolean validateAccountName() {
        if (TextUtils.isEmpty(accountNameEdit.getText().toString())) {
            this.showToast("请输入持卡人姓名");
            return false;
        }
        return true;
    }


    private boolean validateIdNumber() {
        if (TextUtils.isEmpty(idNumberEdit.getText().toString())) {
            this.showToast("请输入身份证号");
            return false;
        }

        return true;
    }


    private boolean validateBankSelected() {
        if (selectedBank == null) {
            this.showToast("请选择银行卡类型");
            return false;
        }
        return true;
    }


    private boolean validateCardNumber() {
        // The card number rules belong to checkInputText on the formatting edit text; this method
        // only uses its verdict.
        if (!cardNumberEdit.checkInputText()) {
            this.showToast("请输入银行卡号");
            return false;
        }
        return true;
    }

    private void loadBankTip() {
        this.setLoadingFlags(false, false, true);
        ApiRequest apiRequest = new ApiRequest(this, bankTipCallback, String.class, "Index.bankTip");
        apiRequest.setLogTag("dlp");
        apiRequest.setRequestType(5);
        // Failures of the tip request produce no error toast.
        apiRequest.showErrorToast = false;
        apiRequest.addParam("v", "1.1");
        apiRequest.addResultField("info", String.class);
        apiRequest.send();
    }

    @Event(R.id.cancel_tip_button)
    private void onCloseTipClick(View view) {
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Both starters show the same verify dialog and differ only in which fragment manager hosts
     * it. The user moves on only through the dialog's PaymentConfirmListener.
     */
    public static void startAddBankFromFragment(Fragment fragment, final PayManager.PayCallback callback, final PaymentUser user) {
        buildVerifyDialog(fragment.getActivity(), callback, user).show(fragment.getFragmentManager(), "");
    }

    public static void startAddBankFromActivity(FragmentActivity activity, PayManager.PayCallback callback, PaymentUser user) {
        buildVerifyDialog(activity, callback, user).show(activity.getSupportFragmentManager(), "");
    }

    private static CommonDialogFragment buildVerifyDialog(Context context, PayManager.PayCallback callback, PaymentUser user) {
        // Add verify card
        SpannableString spannableString = new SpannableString("去认证");
        // Indices 0 to 3 cover the whole three-character label.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_red)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dialog's listener carries the context, callback and user, so the next step can reach
        // them.
        return CommonDialogFragment.getInstance("温馨提示",
                "为了保证您的资金安全，请充值1元到您的余额进行银行卡实名认证，余额您可以随时提现哦。",
                spannableString, "下一次", new PaymentConfirmListener(context, callback, user));
    }

    public static void startAddBank(Context context, PayManager.PayCallback callback, PaymentUser user, String amount) {

        PayManager payManager;
        // With no callback, the shared PayManager instance is used; otherwise a new one is created
        // around the callback. Either way, the user is attached to it before launch.
        if(callback == null) {
            payManager = PayManager.getInstance();
        } else {
            payManager = PayManager.createInstance(callback);
        }
        payManager.user = user;
        Intent intent = new Intent(context, AddBankActivity.class);
        // The user's name and idcard fill the "name" and "idcard" extras, so onCreate prefills and
        // locks those fields when they are set.
        intent.putExtra("name", user.name);
        intent.putExtra("idcard", user.idcard);
        // Only name, idcard and amount are passed. onCreate defaults an empty amount, and the
        // other order extras come back as null from getStringExtra.
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }
}
