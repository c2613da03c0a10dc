/*
 * Appends each page of earnings rows to the fragment's pager and shows a total amount taken from
 * the first extra result value.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.bean.HqbEarningsBean;

import java.util.ArrayList;

class EarningsCallback implements ResultListener<ArrayList<HqbEarningsBean>> {
    final AccountTotalEarningsFragment fragment;

    EarningsCallback(AccountTotalEarningsFragment accountTotalEarningsFragment) {
        this.fragment = accountTotalEarningsFragment;
    }

    @Override
    public void onResult(ArrayList<HqbEarningsBean> obj, Object[] objArr) {
        handleResult(obj, objArr);
    }

    public void handleResult(ArrayList<HqbEarningsBean> forecasts, Object... objects) {
        // The append runs before the guarded amount step, so the list still updates if that step
        // throws.
        this.fragment.pager.appendData(forecasts);
        try {
            // An empty extras array throws ArrayIndexOutOfBoundsException, which is caught and
            // logged below; a null first extra just skips the amount.
            if (objects[0] != null) {
                LogUtil.info("objects[0]:" + objects[0].toString());
                this.fragment.showAmount(objects[0].toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(e.toString());
        }
    }
}
