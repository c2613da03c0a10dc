/*
 * Shows the user's asset breakdown from the "account" extra. It shows a total and five component
 * amounts as formatted text, plus a bar with one coloured segment per component in the order
 * balance, hqb, ddb, financing, experience. The total is shown but not added to the bar. If the
 * extra is absent, the views keep their layout defaults.
 */
package com.nortetra.platform.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.AccountIndexBean;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.QianYiProgressBar;

import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "my_wealth")
public class QyStatusActivity extends BaseSecurityActivity {

    @ViewInject(R.id.qy_status_tv_moneyId)
    private TextView totalView;
    @ViewInject(R.id.qy_status_tv_balanceId)
    private TextView balanceView;
    @ViewInject(R.id.qy_status_tv_hqbId)
    private TextView hqbView;
    @ViewInject(R.id.qy_status_tv_ddbId)
    private TextView ddbView;
    @ViewInject(R.id.qy_status_tv_dqbId)
    private TextView dqbView;
    @ViewInject(R.id.qy_status_tv_tyjId)
    private TextView experienceView;
    @ViewInject(R.id.progress)
    private QianYiProgressBar progressBar;
    @ViewInject(R.id.qy_status_tv_tyjMessage)
    private TextView tyjMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_qy_status);
        setTitle(getString(R.string.qy_status_title));
        // Reads the extra once here; nothing in this class refreshes the figures later.
        showAccount();
    }

    private void showAccount() {
        AccountIndexBean accountIndexBean = (AccountIndexBean) getIntent().getSerializableExtra("account");
        if (accountIndexBean != null) {
            totalView.setText(FormatUtils.formatAmount((Object) accountIndexBean.total));
            balanceView.setText(FormatUtils.formatAmount((Object) accountIndexBean.balance));
            hqbView.setText(FormatUtils.formatAmount((Object) accountIndexBean.hqb));
            ddbView.setText(FormatUtils.formatAmount((Object) accountIndexBean.ddb));
            dqbView.setText(FormatUtils.formatAmount((Object) accountIndexBean.financing));
            experienceView.setText(FormatUtils.formatAmount((Object) accountIndexBean.experience));
            //如果体验金不为0，显示体验金提示
            if (!experienceView.getText().toString().equals("0.00")) {
                tyjMessageView.setVisibility(View.VISIBLE);
            }

            //项目柱状图显示
            progressBar.setRound(true);
            // Each amount is parsed again as a float for the bar. A value that is not numeric
            // makes parseFloat throw NumberFormatException, and a null makes it throw
            // NullPointerException.
            progressBar.addProgressBean(new QianYiProgressBar.ProgressBean(Color.parseColor("#50d2c2"), Float.parseFloat(accountIndexBean.balance)));
            progressBar.addProgressBean(new QianYiProgressBar.ProgressBean(Color.parseColor("#4ca6f9"), Float.parseFloat(accountIndexBean.hqb)));
            progressBar.addProgressBean(new QianYiProgressBar.ProgressBean(Color.parseColor("#ff8942"), Float.parseFloat(accountIndexBean.ddb)));
            progressBar.addProgressBean(new QianYiProgressBar.ProgressBean(Color.parseColor("#ff6c6c"), Float.parseFloat(accountIndexBean.financing)));
            progressBar.addProgressBean(new QianYiProgressBar.ProgressBean(Color.parseColor("#ffba14"), Float.parseFloat(accountIndexBean.experience)));
            // Called once, after all five segments have been added.
            progressBar.setProgress();
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume() runs, so the base class's onResume already sees the flag as
        // true.
        resumed = true;
        super.onResume();
    }
}
