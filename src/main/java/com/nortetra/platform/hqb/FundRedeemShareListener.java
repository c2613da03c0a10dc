/*
 * When tapped, opens the deal-detail screen from the redeem result screen through Navigator.
 */
package com.nortetra.platform.hqb;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class FundRedeemShareListener implements View.OnClickListener {

    final FundCurrentRedeemResultActivity resultActivity;

    FundRedeemShareListener(FundCurrentRedeemResultActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openDealDetail(resultActivity);
    }
}
