/*
 * Routes text-action taps from FundDDBFragment's list adapter to that fragment. Users who are not
 * logged in are sent to login. For logged-in users, the action string chooses between the purchase
 * check and a reminder request for the item identified by identifyId.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

/**
 * Add alarm when item clicks
 *
 */
class FundDDBItemListener implements BaseItemAdapter.ItemTextListener {

    final FundDDBFragment fundDDBFragment;

    FundDDBItemListener(FundDDBFragment fundDDBFragment) {
        this.fundDDBFragment = fundDDBFragment;
    }

    @Override
    public void onItemText(int identifyId, String idxs) {
        if (LoginManager.getInstance().isLoggedIn()) {
            // Any action string other than the two handled cases does nothing.
            switch (idxs) {
                case "toDDBBuyActivity":
                    // Same flow as the current list, but logs entrance "duoduo".
                    UmengStats.logEventWithEntrance(fundDDBFragment.getContext(), "product_buy",
                            "duoduo", "finacing_list");
                    // identifyId serves as the adapter position, and the item found there must be
                    // a FundBaseBean for the cast.
                    fundDDBFragment.requestCheckBuy((FundBaseBean) fundDDBFragment.listHelper.getAdapter().getItem(identifyId));
                    break;
                case "addRemain":
                    // The reminder request receives the raw identifyId, not the item.
                    fundDDBFragment.requestRemindItem(identifyId);
                    break;
            }
        } else {
            Navigator.openLogin(fundDDBFragment.getActivity());
        }
    }
}
