/*
 * Shows a product's detail page with an earnings calculator. onCreate sets the layout and fund
 * type, checks the id extra and styles the progress bars. bindDetail, an override of the base
 * class, reads fundBean as a FundDDBean to fill the rate texts, banner and remaining hint, then
 * runs the calculator once with the current inputs. The calculator compares three returns for an
 * entered amount and month count: two come from fixed figures and one from the product's minimum,
 * maximum and increase rates.
 */
package com.nortetra.platform.ddb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBaseActivity;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.utils.FinanceUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.DdbRateDailogFragment;
import com.nortetra.platform.views.QianYiProgressBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "ddb_detail")
public class DdbDetailActivity extends FundBaseActivity {

    @ViewInject(R.id.interest_rates_Min)
    public TextView interestRatesMinText;
    @ViewInject(R.id.interest_rates_Max)
    public TextView interestRatesMaxText;
    @ViewInject(R.id.rates_increase)
    public TextView ratesIncreaseText;
    @ViewInject(R.id.rates_max)
    public TextView ratesMaxText;
    @ViewInject(R.id.rates_min)
    public TextView ratesMinText;
    @ViewInject(R.id.sale)
    public TextView saleText;
    @ViewInject(R.id.attent)
    public TextView attentText;
    @ViewInject(R.id.safelayout)
    public View safeLayout;

    @ViewInject(R.id.money)
    public EditText moneyInput;
    @ViewInject(R.id.month)
    public EditText monthInput;
    @ViewInject(R.id.calculate)
    public View calculateButton;

    @ViewInject(R.id.money_1)
    public TextView money1Text;
    @ViewInject(R.id.progress1)
    public QianYiProgressBar progressBar1;
    @ViewInject(R.id.money_2)
    public TextView money2Text;
    @ViewInject(R.id.progress2)
    public QianYiProgressBar progressBar2;
    @ViewInject(R.id.money_3)
    public TextView money3Text;
    @ViewInject(R.id.progress3)
    public QianYiProgressBar progressBar3;
    @ViewInject(R.id.surplus)
    public TextView surplusText;

    @ViewInject(R.id.imagelayout)
    public View imageLayout;
    @ViewInject(R.id.banner_about)
    public View bannerAbout;
    @ViewInject(R.id.banner_image)
    public ImageView bannerImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_detail);
        setFundType(1);
        initData();
    }

    private void initData() {
        // A missing or empty id shows a toast and calls finish. finish does not end this method,
        // so the title and views are still set up.
        String issue = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(issue)) {
            showToast("数据异常");
            finish();
        }
        setTitle("多多宝");
        initProgressBars();
        initViews();
    }

    @Override
    protected void bindDetail() {
        // fundBean is cast to FundDDBean, so this page needs the base class to hold that type.
        FundDDBean bean = (FundDDBean) fundBean;
        setTitle(bean.title);
        loadImageWithLink(bannerImage, bean.bannerImage, bean.bannerUrl);
        // Both texts are cleared first, so the styled rate and a half-size percent sign go into an
        // empty view rather than after old text.
        interestRatesMinText.setText("");
        interestRatesMaxText.setText("");
        TextSpanUtils.appendStyledText(interestRatesMinText, Typeface.NORMAL, 1.0f, bean.rates_min);
        TextSpanUtils.appendStyledText(interestRatesMinText, Typeface.NORMAL, 0.5f, "%");
        TextSpanUtils.appendStyledText(interestRatesMaxText, Typeface.NORMAL, 1.0f, bean.rates_max);
        TextSpanUtils.appendStyledText(interestRatesMaxText, Typeface.NORMAL, 0.5f, "%");
        ratesIncreaseText.setText("逐月升息" + bean.rates_increase + "%");
        ratesMinText.setText(bean.rates_min + "%起");
        ratesMaxText.setText("至" + bean.rates_max + "%");

        saleText.setText(bean.sale);
        attentText.setText(bean.attent);
        // Runs the calculator on whatever the inputs hold, so the results use the newly loaded
        // rates.
        onCalculateClick(null);
        safeLayout.setOnClickListener(new DetailIncomeClickListener(this));

        surplusText.setText(buildRemainHint(bean.surplus));
        updateStatus(bean.status);
    }


    @Override
    protected void updateRemainHint(int state) {
        // States 3, 4 and 5 hide the remaining-amount hint. Any other state leaves its visibility
        // as it was.
        switch (state) {
            case 3:
                surplusText.setVisibility(View.GONE);
                break;
            case 4:
                surplusText.setVisibility(View.GONE);
                break;
            case 5:
                surplusText.setVisibility(View.GONE);
                break;
        }

    }

    private void initProgressBars() {
        styleProgressBar(progressBar1);
        styleProgressBar(progressBar2);
        styleProgressBar(progressBar3);
        progressBar1.setReachedColor(Color.parseColor("#28d8b2"));
        progressBar2.setReachedColor(Color.parseColor("#ffa737"));
        progressBar3.setReachedColor(Color.parseColor("#fb5050"));
    }

    private void styleProgressBar(QianYiProgressBar progressBar) {
        progressBar.setShowTextBg(false, false);
        progressBar.setProgressbarHeight(15f);
        progressBar.setRound(true);
        progressBar.setShowUnReached(false);
        progressBar.setProgress(5f);
    }

    @Event(R.id.calculate)
    private void onCalculateClick(View view) {
        // The keyboard is hidden before the null check, so a tap hides it even when no product is
        // loaded.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(monthInput.getWindowToken(), 0);
        if (fundBean == null) {
            return;
        }

        try {
            // Empty or non-numeric input makes a parse throw, and the catch below then shows the
            // same zero results as the empty case. Months are turned into days at 30 each, so 12
            // months gives 360.
            long amount0 = Long.parseLong(moneyInput.getText().toString());
            long month0 = Integer.parseInt(monthInput.getText().toString()) * 30L;
            // An amount over 100,000,000 or more than 30000 days (1000 months) shows a dialog
            // instead of results.
            if (amount0 > 100000000 || month0 > 30000) {
                CommonDialogFragment dialogFragment = CommonDialogFragment.getInstance("温馨提示", "陛下，您输入的金额或月数太大，臣妾这回真算不出来了~", "确定", null, new DetailDialogListener(this));
                dialogFragment.setMode(1);
                dialogFragment.show(getSupportFragmentManager(), "login");
                return;
            }

            // A zero amount or zero months gives 0 results and short bars.
            if (TextUtils.isEmpty(moneyInput.getText().toString()) || TextUtils.isEmpty(monthInput.getText().toString()) || amount0 == 0 || month0 == 0) {
                progressBar1.setProgress(5f, true);
                progressBar2.setProgress(5f, true);
                progressBar3.setProgress(5f, true);
                money1Text.setText("0元");
                money2Text.setText("0元");
                money3Text.setText("0元");
                return;
            }


            // The first two returns come from calcInterest365 with the amount, a fixed figure
            // (0.35f or 4f) and the day count.
            double money1 = FinanceUtils.calcInterest365(amount0, 0.35f, month0);
            double money2 = FinanceUtils.calcInterest365(amount0, 4f, month0);

            // The third return uses the raw month count and the product's rate strings parsed as
            // floats, and subtracts the entered amount from the calcAmount result. A rate string
            // that does not parse also lands in the catch.
            double money3 = (double) FinanceUtils.calcAmount(amount0, Integer.parseInt(monthInput.getText().toString()), Float.parseFloat(((FundDDBean) fundBean).rates_min), Float.parseFloat(((FundDDBean) fundBean).rates_max), Float.parseFloat(((FundDDBean) fundBean).rates_increase)) - amount0;
            money1Text.setText(FinanceUtils.formatAmount(money1) + "元");
            money2Text.setText(FinanceUtils.formatAmount(money2) + "元");
            money3Text.setText(FinanceUtils.formatAmount(money3) + "元");

            // Once a return reaches 0.01, bar 2 goes to 33 and bar 3 to 100. Anything smaller
            // stays at 5.
            if (money1 < 0.01) {
                progressBar1.setProgress(5f, true);
            } else {
                progressBar1.setProgress(5f, true);

            }

            if (money2 < 0.01) {
                progressBar2.setProgress(5f, true);
            } else {
                progressBar2.setProgress(33f, true);

            }
            if (money3 < 0.01) {
                progressBar3.setProgress(5f, true);
            } else {
                progressBar3.setProgress(100f, true);

            }
        } catch (NumberFormatException e) {
            progressBar1.setProgress(5f, true);
            progressBar2.setProgress(5f, true);
            progressBar3.setProgress(5f, true);
            money1Text.setText("0元");
            money2Text.setText("0元");
            money3Text.setText("0元");
            e.printStackTrace();
        }
    }


    @Event(R.id.rate_detail_layout)
    private void onRateDetailClick(View view) {
        DdbRateDailogFragment rateDialogFragment = DdbRateDailogFragment.getInstance((FundDDBean) fundBean);
        rateDialogFragment.show(getSupportFragmentManager(), "showListDialog");
    }

    @Event(R.id.contract_layout)
    private void onAboutClick(View view) {
        Navigator.dispatchUrl(this, "http://m.finance.example/about/index/page/11?ac=dd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a product detail event with its entrance on every resume, not just the first.
        UmengStats.logEventWithEntrance(getContext(), "product_detail", "duoduo", null);
    }

}
