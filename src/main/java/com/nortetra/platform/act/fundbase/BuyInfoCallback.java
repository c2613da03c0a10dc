/*
 * Receives buy-page data as a FundBuyBean and stores it on FundBuyBaseActivity. It tags the bean
 * with a buy type and an spType from the launching intent, then asks the activity to bind it to
 * the views. A null result changes nothing.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundBuyBean;

class BuyInfoCallback implements ResultListener {

    final FundBuyBaseActivity activity;

    BuyInfoCallback(FundBuyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleBuyInfo((FundBuyBean) result, extras);
    }

    public void handleBuyInfo(FundBuyBean buyBean, Object... extras) {
        /* ************************ 获取数据 **************************** */
        if (buyBean != null) {
            activity.buyBean = buyBean;
            // buyType 0, 1 and 2 select BuyType dqb, ddb and hqb. Any other value leaves the
            // bean's buyType as received.
            switch (activity.buyType) {
                case 0:
                    activity.buyBean.buyType = FundBuyBean.BuyType.dqb;
                    break;
                case 1:
                    activity.buyBean.buyType = FundBuyBean.BuyType.ddb;
                    break;
                case 2:
                    activity.buyBean.buyType = FundBuyBean.BuyType.hqb;
                    break;
                default:
                    break;
            }
            // Reads the intent extra sptype, falling back to 0 when it is absent.
            activity.buyBean.spType = activity.getIntent().getIntExtra("sptype", 0);
            // With nothing available the user is told the product is sold out and the activity is
            // asked to finish. bindData below still runs in that case.
            if (buyBean.available_amount == 0) {
                activity.showToast("已经被抢光啦");
                activity.finish();
            }
            activity.bindData();
        }

    }

}
