package com.nortetra.platform.fragment;

import android.support.v4.view.ViewPager;

import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.utils.UmengStats;

class FundParentPageListener implements ViewPager.OnPageChangeListener {
	final FundParentFragment fragment;

	FundParentPageListener(FundParentFragment fundParentFragment) {
		this.fragment = fundParentFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Logs the switch and sets up the newly selected page, the same way setupTabs does for the
	 * first page.
	 */
	@Override
	public void onPageSelected(int position) {
		UmengStats.logProductListClick(this.fragment.getContext(), position, "finacing_list");
		FundBaseFragment fragment2 = (FundBaseFragment) this.fragment.adapter.getItem(position);
		fragment2.registerTabCallback();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
