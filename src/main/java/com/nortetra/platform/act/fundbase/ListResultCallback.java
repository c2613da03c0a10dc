/*
 * Appends a page of FundBaseBean results to the fragment's list helper. It also records on the
 * adapter the difference between a time value from extras and the device clock.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.fundbase.FundBaseBean;

import java.util.ArrayList;

class ListResultCallback implements ResultListener {

    final FundBaseFragment fragment;

    ListResultCallback(FundBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleListResult((ArrayList<FundBaseBean>) result, extras);
    }

    public void handleListResult(ArrayList<FundBaseBean> data,
                                 Object... extras) {
        // A null or empty page appends nothing, but the time offset below is still recomputed.
        if (null == data || data.isEmpty()) {
            LogUtil.info("mData null");
        } else {
            fragment.listHelper.appendData(data);
        }
        // 计算时间差
        try {
            // extras[0] is parsed as seconds. For example, "100" with the clock at 95,000 ms gives
            // 100,000 − 95,000 = 5,000 ms.
            fragment.adapter.timeOffset = Long.parseLong((String) extras[0])
                    * 1000L - System.currentTimeMillis();
        } catch (Exception e) {
            // A missing, non-string or non-numeric extra resets the offset to 0.
            fragment.adapter.timeOffset = 0;
        }
    }

}
