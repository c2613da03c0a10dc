/*
 * Passes the today-income result to the fragment for display. With the raw ResultListener type the
 * result is cast to AccountIncomeBean, which throws ClassCastException if the request yields
 * another type.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.AccountIncomeBean;

class TodayEarningsCallback implements ResultListener {
    final AccountTodayEarningsFragment fragment;

    TodayEarningsCallback(AccountTodayEarningsFragment accountTodayEarningsFragment) {
        this.fragment = accountTodayEarningsFragment;
    }

    @Override
    public void onResult(Object obj, Object[] objArr) {
        handleResult((AccountIncomeBean) obj, objArr);
    }

    public void handleResult(AccountIncomeBean income,  Object... objects) {
        this.fragment.showIncome(income);
    }
}
