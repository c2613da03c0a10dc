/*
 * Handles loaded rate rows. The rows are appended to the rates activity's paged loader, then
 * extras[0] is shown as the mean rate.
 */
package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.HqbRate;

import java.util.ArrayList;

/**
 * 历史收益页查询结果回调。
 */
class HqbRatesResultCallback implements ResultListener {

    final HqbRatesActivity ratesActivity;

    HqbRatesResultCallback(HqbRatesActivity activity) {
        this.ratesActivity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onRatesLoaded((ArrayList<HqbRate>) result, extras);
    }

    public void onRatesLoaded(ArrayList<HqbRate> data, Object... extras) {
        // The rows are appended first, so a missing or non-String mean rate only skips the mean
        // display.
        ratesActivity.pagedLoader.appendData(data);
        try {
            ratesActivity.showMeanRate((String) extras[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
