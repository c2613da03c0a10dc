/*
 * Passes a selection change from the invest fragment on to the list helper's onScroll, with the
 * anchor, position and selected item unchanged.
 */
package com.nortetra.platform.fragment;

class FundInvestTabListener implements FundInvestFragment.SelectionListener {
	final FundInvestFragment fragment;

	FundInvestTabListener(FundInvestFragment fundInvestFragment) {
		this.fragment = fundInvestFragment;
	}

	@Override
	public void onSelected(int anchor, int position, int itemSelected) {
		fragment.listHelper.onScroll(anchor, position, itemSelected);
	}
}
