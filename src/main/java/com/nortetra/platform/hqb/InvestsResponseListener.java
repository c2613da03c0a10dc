package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.HqbInvestBean;
import com.nortetra.platform.bean.HqbStateBean;

import java.util.ArrayList;

/**
 * Appends the page, then takes the total page count (extras[0]) and the header state
 * (extras[1]); an error in the extras is only logged.
 */
class InvestsResponseListener implements ResultListener<ArrayList<HqbInvestBean>> {

    final HqbDetailInvestsFragment fragment;

    InvestsResponseListener(HqbDetailInvestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<HqbInvestBean> data, Object... extras) {
        fragment.pagingLoader.appendData(data);
        try {
            if (extras[0] != null) {
                fragment.pagingLoader.setTotalPages((Integer) extras[0]);
            }
            fragment.showHoldAmount((HqbStateBean) extras[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
