/*
 * Starts a new redeem screen from the redeem result screen when tapped.
 */
package com.nortetra.platform.hqb;

import android.content.Intent;
import android.view.View;

class FundRedeemAgainListener implements View.OnClickListener {

    final FundCurrentRedeemResultActivity resultActivity;

    FundRedeemAgainListener(FundCurrentRedeemResultActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        //再去赎回
        Intent intent = new Intent(resultActivity, FundCurrentRedeemActivity.class);
        resultActivity.startActivity(intent);
        // The result screen finishes after starting the new redeem screen, so going back does not
        // return to the old result.
        resultActivity.finish();
    }
}
