/*
 * Shows today's income as one overall figure plus four per-product amounts. Once loadContent adds
 * the layout it sends the "home.dayIncome" request. The result goes to incomeCallback, a
 * TodayEarningsCallback holding this fragment, and showIncome fills the views from an
 * AccountIncomeBean.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.AccountIncomeBean;
import com.nortetra.platform.bean.AccountIndexBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;

import org.xutils.view.annotation.ViewInject;

public class AccountTodayEarningsFragment extends BaseFragment {

    /**
     * Stores the bean in the fragment arguments under "bean", so it is kept when the system
     * recreates the fragment.
     */
    public static AccountTodayEarningsFragment newInstance(AccountIndexBean bean) {
        AccountTodayEarningsFragment fragment = new AccountTodayEarningsFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.fragment_today_earning);
        tryLoadContent();
    }


    @ViewInject(R.id.income_today)
    private TextView incomeTodayView;

    @ViewInject(R.id.qy_status_tv_hqbId)
    private TextView hqbIncomeView;

    @ViewInject(R.id.qy_status_tv_ddbId)
    private TextView ddbIncomeView;

    @ViewInject(R.id.qy_status_tv_dqbId)
    private TextView dqbIncomeView;

    @ViewInject(R.id.qy_status_tv_tyjId)
    private TextView experienceIncomeView;

    /**
     * A null bean leaves the views unchanged. income_today is shown as received, while the other
     * four amounts go through FormatUtils.formatAmount; the Object cast picks that overload.
     */
    void showIncome(AccountIncomeBean bean) {
        if (bean != null) {
            incomeTodayView.setText(bean.income_today);
            hqbIncomeView.setText(FormatUtils.formatAmount((Object) bean.income_hqb));
            ddbIncomeView.setText(FormatUtils.formatAmount((Object) bean.income_ddb));
            dqbIncomeView.setText(FormatUtils.formatAmount((Object) bean.income_dqb));
            experienceIncomeView.setText(FormatUtils.formatAmount((Object) bean.income_experience));
        }
    }

    @Override
    public String getPageName() {
        return "今日收益";
    }

    ResultListener<AccountIncomeBean> incomeCallback = new TodayEarningsCallback(this);

    /**
     * Replaces the inherited request field on each call and sends only the version parameter "v".
     */
    public void tryLoadContent() {
        request = new ApiRequest(this, incomeCallback, AccountIncomeBean.class, "home.dayIncome");
        request.addParam("v", "1.0");
        request.setLogTag("zww");
        request.send();
    }

}
