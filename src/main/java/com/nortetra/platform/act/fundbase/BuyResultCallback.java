/*
 * Handles a ResultListener result for FundBaseActivity by logging a product_buy analytics event
 * tagged with the fund type and entrance "detail". It then opens the buy screen for the activity's
 * fundType and fundBean.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

class BuyResultCallback implements ResultListener {

    final FundBaseActivity activity;

    BuyResultCallback(FundBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleBuy((String) result, extras);
    }

    public void handleBuy(String result, Object... extras) {
        // Any exception from logging or navigation is caught, printed and logged rather than
        // propagated to the caller.
        try {
            // fundType 0, 1 and 2 map to the labels dingqi, duoduo and huoqi. Any other value logs
            // no event but still navigates.
            switch (activity.fundType) {
                case 0:
                    UmengStats.logEventWithEntrance(activity.getContext(), "product_buy", "dingqi", "detail");
                    break;
                case 1:
                    UmengStats.logEventWithEntrance(activity.getContext(), "product_buy", "duoduo", "detail");
                    break;
                case 2:
                    UmengStats.logEventWithEntrance(activity.getContext(), "product_buy", "huoqi", "detail");
                    break;
            }
            Navigator.openFundBuy(activity,activity.fundType, activity.fundBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(e.toString());
        }
    }

}
