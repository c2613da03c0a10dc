/*
 * Routes text-action taps from FundCurrentFragment's list adapter to the fragment. A logged-out
 * user is sent to the login screen instead. For a logged-in user, the action string picks either
 * the purchase check or the reminder request for the tapped item.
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
class FundCurrentItemListener implements BaseItemAdapter.ItemTextListener {

    final FundCurrentFragment fundCurrentFragment;

    FundCurrentItemListener(FundCurrentFragment fundCurrentFragment) {
        this.fundCurrentFragment = fundCurrentFragment;
    }

    @Override
    public void onItemText(int identifyId, String idxs) {
        if (LoginManager.getInstance().isLoggedIn()) {
            // Action strings other than the two cases below are ignored.
            switch (idxs) {
                case "toDDBBuyActivity":
                    // Logs a product_buy event with its entrance tags before the purchase check
                    // starts.
                    UmengStats.logEventWithEntrance(fundCurrentFragment.getContext(), "product_buy",
                            "huoqi", "finacing_list");
                    // identifyId is used as the adapter position, and the item there is cast to
                    // FundBaseBean.
                    fundCurrentFragment.requestCheckBuy((FundBaseBean) fundCurrentFragment.listHelper.getAdapter().getItem(identifyId));
                    break;
                case "addRemain":
                    fundCurrentFragment.requestRemindItem(identifyId);
                    break;
            }
        } else {
            Navigator.openLogin(fundCurrentFragment.getActivity());
        }
    }
}
