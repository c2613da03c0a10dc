/*
 * Sends a click on the income item of DdbDetailActivity to Navigator.dispatchUrl with a fixed web
 * address; the view that was clicked is ignored.
 */
package com.nortetra.platform.ddb;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

/**
 * 点击打开收益说明页面
 */

class DetailIncomeClickListener implements View.OnClickListener {

    final DdbDetailActivity activity;

    DetailIncomeClickListener(DdbDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Navigator.dispatchUrl(activity, "http://m.lender.example/Security/income");
    }
}
