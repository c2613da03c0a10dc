/*
 * Shows the purchase screen for this product. After the base class sets up the buy form, onCreate
 * makes the buy layout visible, requests purchase info, styles three progress bars and attaches a
 * global layout listener to the root layout. showRates fills the bars from the rates held in
 * buyBean, and the submit button passes an empty string to submitBuy.
 */
package com.nortetra.platform.ddb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBuyBaseActivity;
import com.nortetra.platform.utils.FinanceUtils;
import com.nortetra.platform.views.QianYiProgressBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "ddb_buy")
public class DDBBuyActivity extends FundBuyBaseActivity {

    private static final int requestCode = 0x2001;

    @Override
    protected void onAmountChanged(double amount) {
    }

    @ViewInject(R.id.layout)
    public View rootLayout2;

    @ViewInject(R.id.buy_layout)
    public View buyLayout;

    @ViewInject(R.id.progress1)
    public QianYiProgressBar progressBar1;
    @ViewInject(R.id.progress2)
    public QianYiProgressBar progressBar2;
    @ViewInject(R.id.progress3)
    public QianYiProgressBar progressBar3;


    public int lastState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout is added before the views are initialised and styled, and the layout
        // listener is attached last, once the root view has been looked up.
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_buy);
        initView(1);
        setupLayout();
        initProgressBars();
        rootLayout2 = findViewById(R.id.layout);
        rootLayout2.getViewTreeObserver().addOnGlobalLayoutListener(new BuyLayoutListener(this));
    }


    private void initProgressBars() {
        styleProgressBar(progressBar1);
        styleProgressBar(progressBar2);
        styleProgressBar(progressBar3);
        progressBar1.setReachedColor(Color.parseColor("#f94b4b"));
        progressBar2.setReachedColor(Color.parseColor("#ff6600"));
        progressBar3.setReachedColor(Color.parseColor("#ffae00"));
    }

    /**
     * Gives all three bars the same look: 15f high, rounded, text background on, no unreached
     * track, and starting at 5 before any rates are shown.
     */
    private void styleProgressBar(QianYiProgressBar progressBar) {
        progressBar.setShowTextBg(true, false);
        progressBar.setProgressbarHeight(15f);
        progressBar.setRound(true);
        progressBar.setShowUnReached(false);
        progressBar.setProgress(5f);
    }

    void showRates(double amount) {
        // A zero amount resets every bar to 10 and clears its text instead of showing projections.
        if (amount == 0) {
            progressBar1.setProgress(10f, true);
            progressBar2.setProgress(10f, true);
            progressBar3.setProgress(10f, true);
            progressBar1.setTextContent("");
            progressBar2.setTextContent("");
            progressBar3.setTextContent("");
        } else {
            float min = buyBean.basic_rate;
            float max = buyBean.max_rate;
            float increment = buyBean.step_rate;
            // Each projection multiplies calcAmount for one figure (6, 3 or 1) by calcPeriodRate
            // for another (7, 4 or 2). Both use the same basic, max and step rates, and the
            // product is divided by 36500f. Bar 1 uses the largest pair and bar 3 the smallest.
            float rates1 = FinanceUtils.calcAmount(amount, 6, min, max, increment) * FinanceUtils.calcPeriodRate(7, min, max, increment) / 36500f;
            float rates2 = FinanceUtils.calcAmount(amount, 3, min, max, increment) * FinanceUtils.calcPeriodRate(4, min, max, increment) / 36500f;
            float rates3 = FinanceUtils.calcAmount(amount, 1, min, max, increment) * FinanceUtils.calcPeriodRate(2, min, max, increment) / 36500f;

            progressBar1.setTextContent(FinanceUtils.formatAmount(rates1) + "元");
            // Bar lengths are fixed at 100, 64 and 41 whatever the computed values, so only the
            // text changes with the amount.
            progressBar1.setProgress(100f, true);
            progressBar2.setTextContent(FinanceUtils.formatAmount(rates2) + "元");
            progressBar2.setProgress(64f, true);
            progressBar3.setTextContent(FinanceUtils.formatAmount(rates3) + "元");
            progressBar3.setProgress(41f, true);
        }

    }

    private void setupLayout() {

        int status = getIntent().getIntExtra("sptype", 0);
        buyLayout.setVisibility(View.VISIBLE);

        requestBuyInfo();

    }


    @Event(R.id.submit)
    private void onBuyClick(View view) {
        // The empty string is the only argument this screen passes to submitBuy.
        submitBuy("");
    }


}
