/*
 * Result callback that opens the buy screen for the bean captured at construction, using the
 * fragment's fundType and host activity. Any exception during navigation is printed and logged
 * instead of propagating.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.utils.Navigator;

class ShowDetailCallback implements ResultListener {

    final FundBaseFragment fragment;

    final FundBaseBean bean;

    ShowDetailCallback(FundBaseFragment fragment, FundBaseBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleShowResult((String) result, extras);
    }

    public void handleShowResult(String result, Object... extras) {
        try {
            Navigator.openFundBuy(fragment.getBaseActivity(),fragment.fundType, bean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(e.toString());
        }
    }

}
