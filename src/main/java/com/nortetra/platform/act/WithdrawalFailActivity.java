/*
 * Reuses the charge-failure result screen for a failed withdrawal. refreshResult fills the screen
 * with a failure message, the "info" extra in the amount text, the fail icon, a "返回" action and a
 * help link. The action button simply closes the screen. Each resume records a pay_result fail
 * event.
 */
package com.nortetra.platform.act;

import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;

/**
 * 提现失败页面
 */

public class WithdrawalFailActivity extends ChargeResultFailActivity {
    String info;

    @Override
    protected void refreshResult() {
        setTitle("结果详情");
        // A missing extra gives null, which the TextView shows as empty text.
        info = getIntent().getStringExtra("info");
        messageText.setText("提现失败");
        amountText.setText(info);
        resultIcon.setImageResource(R.drawable.icon_fundbuy_fail);
        actionButton.setText("返回");
        TextView helpTV = (TextView) findViewById(R.id.help);
        helpTV.setVisibility(View.VISIBLE);
        helpTV.setText("");
        // The help view is cleared just before this, so the link is its only content.
        TextSpanUtils.appendLink(helpTV, getString(R.string.recharge_tohelp),
                "http://m.finance.example/about/index/page/11?t=about");


    }


    @Override
    protected void openInvestPage() {
        // Closing returns to the screen that opened this one, instead of the invest page the
        // parent class would open.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengStats.logEventWithEntrance(getContext(), "pay_result", "fail", null);
    }
}
