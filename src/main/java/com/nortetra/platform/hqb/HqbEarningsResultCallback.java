/*
 * Handles one page of earnings records. The rows are appended to the paged loader first, then the
 * total page count and state bean are taken from the extras.
 */
package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.HqbEarningsBean;
import com.nortetra.platform.bean.HqbStateBean;

import java.util.ArrayList;

/**
 * 历史收益页查询结果回调。
 */
class HqbEarningsResultCallback implements ResultListener {

    final HqbDetailEarningsFragment fragment;

    HqbEarningsResultCallback(HqbDetailEarningsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onEarningsLoaded((ArrayList<HqbEarningsBean>) result, extras);
    }

    public void onEarningsLoaded(ArrayList<HqbEarningsBean> data, Object... extras) {
        // Appending comes first, so rows are kept even if reading the extras fails.
        fragment.pagedLoader.appendData(data);
        try {
            // A null extras[0] keeps the existing total page count.
            if (extras[0] != null) {
                fragment.pagedLoader.setTotalPages((int) extras[0]);
            }

            // extras[1] must be a state bean. A missing entry or a wrong type is caught and only
            // printed.
            HqbStateBean state = (HqbStateBean) extras[1];
            fragment.applyState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
