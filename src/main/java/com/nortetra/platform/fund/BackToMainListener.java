/*
 * Click handler that starts MainActivity with the same SINGLE_TOP flag and index 2 extra as
 * BackToMainFinishListener, but does not finish FundBuyResultActivity, so the result screen stays
 * open beneath it.
 */
package com.nortetra.platform.fund;

import android.content.Intent;
import android.view.View;

import com.nortetra.platform.act.MainActivity;

class BackToMainListener implements View.OnClickListener {

    final FundBuyResultActivity activity;

    BackToMainListener(FundBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent home = new Intent(activity, MainActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.putExtra("index", 2);
        activity.startActivity(home);
    }
}
