package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.CurrentRedeemBean;

/**
 * 获取赎回页信息的回调。
 */
class FundRedeemInfoCallback implements ResultListener {

    final FundCurrentRedeemActivity redeemActivity;

    FundRedeemInfoCallback(FundCurrentRedeemActivity redeemActivity) {
        this.redeemActivity = redeemActivity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onRedeemInfoLoaded((CurrentRedeemBean) result, extras);
    }

    /**
     * The bean is assigned before showRedeemInfo runs, so the activity's setup reads the newly
     * loaded data.
     */
    public void onRedeemInfoLoaded(CurrentRedeemBean result, Object... extras) {
        redeemActivity.redeemBean = result;
        redeemActivity.showRedeemInfo();
    }

}
