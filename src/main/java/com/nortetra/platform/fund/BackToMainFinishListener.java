/*
 * Click handler on the buy result screen that starts MainActivity with the SINGLE_TOP flag and an
 * index of 2, then finishes FundBuyResultActivity so the result screen does not stay open
 * underneath.
 */
package com.nortetra.platform.fund;

import android.content.Intent;
import android.view.View;

import com.nortetra.platform.act.MainActivity;

class BackToMainFinishListener implements View.OnClickListener {

    final FundBuyResultActivity activity;

    BackToMainFinishListener(FundBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent home = new Intent(activity, MainActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.putExtra("index", 2);
        activity.startActivity(home);
        activity.finish();
    }
}
