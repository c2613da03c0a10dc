/*
 * Redeem screen for the current fund. onCreate adds the layout and title and shows tips as plain
 * text instead of the web view. It then runs loadRedeemInfo, which disables the next button and
 * requests a CurrentRedeemBean through FundRedeemInfoCallback. showRedeemInfo fills the held
 * amount, input hint and tip and attaches RedeemAmountWatcher. validateAmount checks input against
 * the bean's limits. The next button opens a confirm dialog handled by FundRedeemDialogListener,
 * and submitRedeem sends the amount with redeemCallback as the listener. showRedeemInfo and
 * validateAmount read redeemBean, so it must be set before either runs.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.CurrentRedeemBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FinanceUtils;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.HtmlTextView;
import com.nortetra.platform.views.MoneyEditText;
import com.nortetra.platform.views.WebViewForScrollView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FundCurrentRedeemActivity extends BaseSecurityActivity
{

    @ViewInject(R.id.fund_amount)
    TextView fundAmountView;
    @ViewInject(R.id.redeem_tip)
    HtmlTextView redeemTipView;
    @ViewInject(R.id.tips)
    WebViewForScrollView tipsWebView;
    @ViewInject(R.id.tipsTxt)
    TextView tipsTextView;
    @ViewInject(R.id.nextStep)
    Button nextStepButton;
    @ViewInject(R.id.redeem_amount)
    MoneyEditText redeemAmountInput;
    private String orderId;
    /**
     * Created once in the constructor and reused for every submit request.
     */
    ResultListener<String> redeemCallback;
    CurrentRedeemBean redeemBean;

    public FundCurrentRedeemActivity()
    {
        redeemCallback = new FundRedeemSubmitCallback(this);
    }

    private void loadRedeemInfo()
    {
        // The next button is disabled while info loads; this class never enables it again itself.
        nextStepButton.setEnabled(false);
        // The response is parsed as CurrentRedeemBean and passed to FundRedeemInfoCallback;
        // showLoading runs before send, so the loading state covers the whole request.
        presenter = new ApiRequest(this, new FundRedeemInfoCallback(this), CurrentRedeemBean.class, "hq.hqredeemmoney");
        presenter.setRequestType(2);
        showLoading();
        presenter.setLogTag("zww");
        presenter.send();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addContentLayout(R.layout.activity_ddb_redeem);
        setTitle("\u8D4E\u56DE");
        // 8 is View.GONE and 0 is View.VISIBLE, so tips appear in tipsTextView rather than the web
        // view.
        tipsWebView.setVisibility(8);
        tipsTextView.setVisibility(0);
        loadRedeemInfo();
    }

    @Override
    public void onRequestError(int i, int j, String s)
    {
        super.onRequestError(i, j, s);
    }

    final void showRedeemInfo()
    {
        fundAmountView.setText(FinanceUtils.formatAmount((Object) redeemBean.hold_amount));
        redeemAmountInput.addTextChangedListener(new RedeemAmountWatcher(this));
        // The hint states redeem_max; the tip formats currentdetail_tip5 with redeem_tip_value and
        // renders it as HTML.
        redeemAmountInput.setHint((new StringBuilder()).append("\u4ECA\u65E5\u6700\u591A\u53EF\u8D4E\u56DE").append(FinanceUtils.formatAmount((Object) redeemBean.redeem_max)).append("\u5143").toString());
        tipsTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.currentdetail_tip5), new Object[] {
            redeemBean.redeem_tip_value
        })));
    }

    final void submitRedeem()
    {
        String s = redeemAmountInput.getText().toString();
        presenter = new ApiRequest(this, redeemCallback, "hq.back");
        presenter.setRequestType(1);
        // Thousands separators are removed before sending; for example, 1,234.50 is sent as
        // 1234.50.
        presenter.addParam("amount", s.replaceAll(",", ""));
        presenter.addParam("id", orderId);
        showLoading();
        presenter.setLogTag("dlp");
        presenter.send();
    }

    // Returns true when the amount may be redeemed, otherwise shows why not.
    boolean validateAmount(double d)
    {
        // The first failing check wins, in this order: redeem count limit, zero, above
        // hold_amount, above redeem_max. With hold_amount 1000 and redeem_max 500, an input of
        // 1200 fails the hold check, 800 fails the redeem_max check and 300 passes.
        if (!redeemBean.isRedeem())
        {
            redeemTipView.setText("\u8D4E\u56DE\u6B21\u6570\u8D85\u9650\uFF0C\u8BF7\u660E\u65E5\u518D\u8BD5");
            return false;
        }
        // A zero amount fails without a message, leaving the tip empty.
        if (d == 0.0D)
        {
            redeemTipView.setText("");
            return false;
        }
        // Both limit comparisons are strict, so an amount equal to a limit passes.
        if (d > Double.valueOf(redeemBean.hold_amount).doubleValue())
        {
            redeemTipView.setText("\u8F93\u5165\u91D1\u989D\u5927\u4E8E\u53EF\u8D4E\u56DE\u91D1\u989D");
            return false;
        }
        if (d > Double.valueOf(redeemBean.redeem_max).doubleValue())
        {
            redeemTipView.setText((new StringBuilder()).append("\u60A8\u4ECA\u65E5\u5DF2\u7D2F\u8BA1\u8D4E\u56DE").append(FinanceUtils.formatAmount((Object) redeemBean.redeem_max)).append("\u4E86\uFF0C\u8BF7\u660E\u65E5\u518D\u8BD5\u3002").toString());
            return false;
        } else
        {
            redeemTipView.setText("");
            return true;
        }
    }

    @Event({
        R.id.nextStep
    })
    private void onRedeemClick(View view)
    {
        showConfirmDialog();
    }

    private void showConfirmDialog()
    {
        // The message embeds the input's getMoney value formatted by FinanceUtils;
        // FundRedeemDialogListener handles the dialog's answer.
        CommonDialogFragment.getInstance("\u8D4E\u56DE\u786E\u8BA4", (new StringBuilder()).append("\u60A8\u786E\u5B9A\u8981\u8D4E\u56DE").append(FinanceUtils.formatAmount(Double.valueOf(redeemAmountInput.getMoney()))).append("\u5143\u6D3B\u671F\u5B9D\u5417\uFF1F").toString(), Html.fromHtml(getString(R.string.redeem_redeem)), "\u7B97\u4E86", new FundRedeemDialogListener(this))
.show(getSupportFragmentManager(), "");
    }
}
