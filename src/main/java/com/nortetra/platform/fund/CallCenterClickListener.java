package com.nortetra.platform.fund;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The call-center row of the buy result: opens the dialer with the service number, as the other
 * result screens' call buttons do.
 */
class CallCenterClickListener implements View.OnClickListener {

    final FundBuyResultActivity activity;

    CallCenterClickListener(FundBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }
}
