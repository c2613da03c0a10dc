/*
 * Handles text actions from rows of the regular fund list. When a user is logged in,
 * "toFundBuyActivity" logs a buy event and asks the fragment to check the purchase of that row's
 * item, and "addRemain" asks it to set a reminder for the row; any other text does nothing. When
 * no one is logged in, every action opens the login screen instead.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UmengStats;

class FundRegularOperationListener implements BaseItemAdapter.ItemTextListener {
	final FundRegularFragment fragment;

	FundRegularOperationListener(FundRegularFragment fundRegularFragment) {
		this.fragment = fundRegularFragment;
	}

	@Override
	public void onItemText(int position, String text) {
		if (LoginManager.getInstance().isLoggedIn()) {
			switch (text) {
				case "toFundBuyActivity":
					UmengStats.logEventWithEntrance(this.fragment.getContext(), "product_buy", "dingqi", "finacing_list");
					this.fragment.requestCheckBuy((FundBaseBean) this.fragment.listHelper.getAdapter().getItem(position));
					break;
				case "addRemain":
					this.fragment.requestRemindItem(position);
					break;
			}
		} else {
			Navigator.openLogin(this.fragment.getActivity());
		}
	}
}
