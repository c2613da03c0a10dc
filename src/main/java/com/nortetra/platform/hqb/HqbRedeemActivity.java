/*
 * Screen where the user enters an amount to redeem. onCreate reads the fund id and a state bean
 * from the intent. The next-step tap checks the amount against the state's interest and held
 * amounts, then shows a centered confirmation dialog. Confirming calls submitRedeem, which sends
 * the request. HqbRedeemResultCallback handles the reply.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.HtmlTextView;
import com.nortetra.platform.views.MoneyEditText;
import com.nortetra.platform.views.WebViewForScrollView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 赎回输入窗口
 */
@Mobclick(pageName = "hqb_back_money")
public class HqbRedeemActivity extends BaseSecurityActivity {

    @ViewInject(R.id.redeem_amount)
    MoneyEditText redeemAmountInput;
    @ViewInject(R.id.redeem_tip)
    HtmlTextView redeemTipView;
    @ViewInject(R.id.nextStep)
    Button nextStepButton;
    @ViewInject(R.id.tips)
    WebViewForScrollView tipsView;
    @ViewInject(R.id.fund_amount)
    TextView fundAmountView;

    private String fundId;
    private DdbStateBean fundState;
    /**
     * Receives the redeem request's reply. On code 0 it opens the result page and finishes this
     * screen; on any other code it shows the message.
     */
    ResultListener<String> resultCallback = new HqbRedeemResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_hqb_redeem);

        // The state extra must be present before the amount is checked, because both
        // validateAmount and showConfirmDialog read it.
        fundId = getIntent().getStringExtra("id");
        fundState = (DdbStateBean) getIntent().getSerializableExtra("state");

        initTitle();
    }

    private void initTitle() {
        setTitle(getTitle());
    }

    /**
     * A failed check leaves the tip text that validateAmount set, and no dialog is shown.
     */
    @Event(R.id.nextStep)
    private void onNextStepClick(View v) {
        if (!validateAmount(redeemAmountInput.getMoney())) {
            return;
        }
        showConfirmDialog();
    }


    @Override
    public void onRequestError(int method, int errorCode, String msg) {
        super.onRequestError(method, errorCode, msg);
    }

    /**
     * A zero amount is rejected with an empty tip. With zero interest, the amount may be at most
     * the held amount. Otherwise, amounts up to the held amount pass and the tip names what is
     * redeemed first. For example, with interest 5 and held 100, an amount of 3 shows a tip with
     * 3, an amount of 50 shows a tip with 5, and 150 is rejected.
     */
    private boolean validateAmount(double amount) {
        if (amount == 0) {
            redeemTipView.setText("");
            return false;
        }
        double interestAmount = FormatUtils.parseDoubleSafe(fundState.Interest);
        double holdAmount = FormatUtils.parseDoubleSafe(fundState.hold_amount);
        // A zero interest skips the first-redeem tip entirely.
        if (interestAmount == 0) {
            if (amount <= holdAmount) {
                redeemTipView.setText("");
                return true;
            } else {
                redeemTipView.setText("输入金额大于可赎回金额 ");
                return false;
            }
        } else {
            if (amount <= interestAmount) {
                // The tip formats the input field's current money value, which is the same amount
                // onNextStepClick passed in.
                redeemTipView.setText(getString(R.string.redeem_first_tips, FormatUtils.formatDecimal2(Double.valueOf(redeemAmountInput.getMoney()))));
                return true;
            } else if (amount <= holdAmount && amount > interestAmount) {
                // Above the interest amount, the tip shows the interest figure itself.
                redeemTipView.setText(getString(R.string.redeem_first_tips, FormatUtils.formatDecimal2((Object) fundState.Interest)));
                return true;
            } else {
                redeemTipView.setText("输入金额大于可赎回金额 ");
                return false;
            }
        }
    }

    /**
     * Builds the confirm text as HTML with <br> breaks, parses it and centres every line with one
     * alignment span.
     */
    private void showConfirmDialog() {
        StringBuilder tipsBuilder = new StringBuilder("<br>");
        tipsBuilder.append(getString(R.string.redeem_tip_current_increase, fundState.current_increase));
        // The next-increase line is shown only while increase_max is false.
        if (!fundState.increase_max) {
            tipsBuilder.append("<br>")
                    .append(getString(R.string.redeem_tip_next_increase, fundState.next_increase, fundState.increase_time));
        }
        tipsBuilder.append("<br>")
                .append(getString(R.string.redeem_tip_end))
                .append("<br>");

        Spannable spanned = (Spannable) Html.fromHtml(tipsBuilder.toString());
        AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        spanned.setSpan(span, 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Confirming goes to HqbRedeemDialogListener, which calls submitRedeem.
        CommonDialogFragment dialog = CommonDialogFragment.getInstance(null, spanned,
                Html.fromHtml(getString(R.string.redeem_redeem)), "取消", new HqbRedeemDialogListener(this));
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Commas are stripped from the typed amount before sending. For example, "1,000.50" becomes
     * "1000.50". The loading view is shown before send, and the reply goes to resultCallback.
     */
    final void submitRedeem() {
        String amount = redeemAmountInput.getText().toString();
        presenter = new ApiRequest(this, resultCallback, "dd.redeem");
        presenter.setRequestType(1);
        presenter.addParam("amount", amount.replaceAll(",", ""));
        presenter.addParam("id", fundId);
        showLoading();
        presenter.setLogTag("dlp");
        presenter.send();
    }
}
