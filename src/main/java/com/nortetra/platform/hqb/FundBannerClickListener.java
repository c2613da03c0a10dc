/*
 * Opens the fund's banner link when the banner is tapped, routing it through Navigator with the
 * detail activity as context.
 */
package com.nortetra.platform.hqb;

import android.view.View;

import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.utils.Navigator;

class FundBannerClickListener implements View.OnClickListener {

    final FundCurrentDetailActivity detailActivity;
    final FundCurrentBean bean;

    FundBannerClickListener(FundCurrentDetailActivity activity, FundCurrentBean bean) {
        this.detailActivity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // bannerUrl is read when the tap happens, from the bean passed in at construction.
        Navigator.dispatchUrl(detailActivity, bean.bannerUrl);
    }
}
