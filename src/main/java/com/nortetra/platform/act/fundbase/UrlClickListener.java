/*
 * Click handler bound to one URL that passes it, with the activity, to Navigator.dispatchUrl;
 * loadImageWithLink attaches it to image views.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class UrlClickListener implements View.OnClickListener {
    final FundBaseActivity activity;
    final String url;

    UrlClickListener(FundBaseActivity activity, String str) {
        this.activity = activity;
        url = str;
    }

    @Override
    public void onClick(View v) {
        Navigator.dispatchUrl(activity, url);
    }
}
