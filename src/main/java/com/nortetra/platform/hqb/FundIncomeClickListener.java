/*
 * When tapped, routes a fixed income-page URL through Navigator, using the current-fund detail
 * activity as context.
 */
package com.nortetra.platform.hqb;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class FundIncomeClickListener implements View.OnClickListener {

    final FundCurrentDetailActivity detailActivity;

    FundIncomeClickListener(FundCurrentDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.dispatchUrl(detailActivity, "http://m.finance.example/Security/income");

    }
}
