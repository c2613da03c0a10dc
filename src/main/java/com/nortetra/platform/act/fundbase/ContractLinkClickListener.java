/*
 * On click, routes the contract_link of the activity's buyBean through Navigator.dispatchUrl. The
 * link is read at click time, so it follows the most recently stored bean.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class ContractLinkClickListener implements View.OnClickListener {

    final FundBuyBaseActivity activity;

    ContractLinkClickListener(FundBuyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.dispatchUrl(activity,activity.buyBean.contract_link);
    }
}
