/*
 * Lets the user redeem part of a holding. The id and the DdbStateBean come from the launching
 * intent. checkAmount validates a typed amount against the held amount and the interest, and
 * writes the matching tip. The next button shows a centred confirmation dialog built from the
 * increase fields; its confirm calls submitRedeem, which sends dd.redeem, and RedeemResultCallback
 * handles the reply.
 */
package com.nortetra.platform.ddb;

import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.HtmlTextView;
import com.nortetra.platform.views.MoneyEditText;
import com.nortetra.platform.views.WebViewForScrollView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DdbRedeemActivity extends BaseSecurityActivity {

    @ViewInject(R.id.fund_amount) TextView fundAmountView;
    @ViewInject(R.id.redeem_amount) MoneyEditText redeemAmountInput;
    @ViewInject(R.id.redeem_tip) HtmlTextView tipView;
    @ViewInject(R.id.nextStep) Button nextButton;
    @ViewInject(R.id.tips) WebViewForScrollView tipsWebView;

    /**
     * These are the project id sent with the redeem request and the holding state used for
     * validation and for the dialog text.
     */
    private String id;
    private DdbStateBean state;

    ResultListener<String> redeemCallback = new RedeemResultCallback(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_redeem);
        id = getIntent().getStringExtra("id");
        // The 'state' extra is required, because initViews, checkAmount and showConfirmDialog all
        // dereference it.
        state = (DdbStateBean) getIntent().getSerializableExtra("state");
        initViews();
    }

    private void initViews() {
        setTitle(getTitle());
        fundAmountView.setText(FormatUtils.formatAmount((Object) state.hold_amount));
        redeemAmountInput.addTextChangedListener(new RedeemAmountWatcher(this));

        // The tips section below the form shows a page bundled in the app's assets.
        tipsWebView.setWebUrl("file:///android_asset/ddb_redeem_tips.html");
    }

    @Event(value = R.id.nextStep)
    private void onNextClick(View view) {
        showConfirmDialog();
    }

    @Override public void onRequestError(int ret_code, int req_code, String errorMsg) {
        super.onRequestError(ret_code, req_code, errorMsg);
    }

    /**
     * 校验抽回金额并更新提示
     *
     * @param amount 输入抽回金额
     * @return 金额是否可抽回
     */
    boolean checkAmount(double amount) {
        // An amount of zero clears the tip and disables redemption.
        if (amount == 0) {
            tipView.setText("");
            return false;
        } else {
            double interest = FormatUtils.parseDoubleSafe(state.Interest);
            double holdAmount = FormatUtils.parseDoubleSafe(state.hold_amount);
            // When no interest is pending, the only limit is the held amount.
            if (interest == 0) {
                if (amount > holdAmount) {
                    tipView.setText("输入金额大于可赎回金额 ");
                    return false;
                } else {
                    tipView.setText("");
                    return true;
                }
            } else if (amount <= interest) {
                // This tip reads the amount from the input field again through getMoney, not from
                // the amount parameter.
                tipView.setText(getString(R.string.redeem_first_tips, FormatUtils.formatDecimal2(Double.valueOf(redeemAmountInput.getMoney()))));
                return true;
            } else if (amount > interest && amount <= holdAmount) {
                tipView.setText(getString(R.string.redeem_first_tips, FormatUtils.formatDecimal2((Object) state.Interest)));
                return true;
            } else {
                tipView.setText("输入金额大于可赎回金额 ");
                return false;
            }
        }
    }

    /**
     * The message is assembled as HTML lines joined by <br>: the current increase, then the next
     * increase only while increase_max is false, then the closing line.
     */
    private void showConfirmDialog() {
        StringBuilder builder1 = new StringBuilder();
        String txt_current = getString(R.string.redeem_tip_current_increase, state.current_increase);
        builder1.append("<br>" + txt_current);
        if (!state.increase_max) {
            String txt_next = getString(R.string.redeem_tip_next_increase, state.next_increase, state.increase_time);
            builder1.append("<br>" + txt_next);
        }
        builder1.append("<br>" + (getString(R.string.redeem_tip_end)));
        builder1.append("<br>");
        AlignmentSpan.Standard s1 = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        Spannable msgSpan = (Spannable) Html.fromHtml(builder1.toString());
        // The span covers the whole text from 0 to its length, so every line is centred.
        msgSpan.setSpan(s1, 0, msgSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The confirm button goes to RedeemDialogListener, which calls submitRedeem; cancel sends
        // nothing.
        CommonDialogFragment.getInstance(null, msgSpan, Html.fromHtml(getString(R.string.redeem_redeem)), "取消", new RedeemDialogListener(this))
                .show(getSupportFragmentManager(), "");
    }

    /**
     * This replaces the shared presenter field on each call and shows the loading indicator before
     * sending.
     */
    final void submitRedeem() {
        String amount = redeemAmountInput.getText().toString();
        presenter = new ApiRequest(this, redeemCallback, "dd.redeem");
        presenter.setRequestType(1);
        // Commas are removed before sending, so '1,200.50' goes out as '1200.50'.
        presenter.addParam("amount", amount.replaceAll(",", ""));
        presenter.addParam("id", id);
        showLoading();
        presenter.setLogTag("dlp");
        presenter.send();
    }

}
