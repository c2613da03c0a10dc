/*
 * Shows the result screen after a successful redemption. The amount text passed in the 'amount'
 * extra is formatted into a confirmation message, and the home button goes to the account tab.
 */
package com.nortetra.platform.ddb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 抽回结果页
 *
 */
@Mobclick(pageName = "ddb_back_money")
public class DdbRedeemResultActivity extends BaseSecurityActivity {

    @ViewInject(R.id.message) TextView messageView;
    private String redeemedAmount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_redeem_result);
        // The check_amount view in this layout is hidden on this screen.
        findViewById(R.id.check_amount).setVisibility(View.GONE);
        redeemedAmount = getIntent().getStringExtra("amount");
        setTitle(getTitle());
        // The extra holds the input text exactly as typed, so it can contain commas when it
        // reaches formatAmount.
        messageView.setText(FormatUtils.formatAmount((Object) redeemedAmount) + "元已转入您的余额");
    }

    @Event(value = R.id.gohome)
    private void onHomeClick(View view) {
        // The cast to Context selects that overload of openAccountTab.
        Navigator.openAccountTab((Context) this);

    }
}
