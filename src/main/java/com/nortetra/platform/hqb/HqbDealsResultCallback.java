/*
 * Handles one page of deal records. The rows are appended to the fragment's paged loader, then the
 * total page count and the state bean are read from the extras.
 */
package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.HqbInvestBean;
import com.nortetra.platform.bean.HqbStateBean;

import java.util.ArrayList;

/**
 * 交易记录查询结果回调
 */
class HqbDealsResultCallback implements ResultListener {

    final HqbDetailDealsFragment fragment;

    HqbDealsResultCallback(HqbDetailDealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onDealsLoaded((ArrayList<HqbInvestBean>) result, extras);
    }

    public void onDealsLoaded(ArrayList<HqbInvestBean> data, Object... extras) {
        // Rows are appended before the extras are read, so a bad extras array does not lose the
        // page.
        fragment.pagedLoader.appendData(data);
        try {
            // extras[0] holds the total page count when present. A null leaves the count
            // unchanged.
            if (extras[0] != null) {
                fragment.pagedLoader.setTotalPages((int) extras[0]);
            }

            // extras[1] must be a state bean. Too few extras or a wrong type throws, and the
            // exception is caught below.
            HqbStateBean state = (HqbStateBean) extras[1];
            fragment.applyState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
