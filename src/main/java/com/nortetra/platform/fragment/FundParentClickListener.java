/*
 * Handles a click on the fund list title bar. It finds the fragment on the pager's current page
 * and, only when its list is scrolled away from the top, jumps back to the first item and reloads
 * that list.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.act.fundbase.FundBaseFragment;

class FundParentClickListener implements View.OnClickListener {
	final FundParentFragment fragment;

	FundParentClickListener(FundParentFragment fundParentFragment) {
		this.fragment = fundParentFragment;
	}

	@Override
	public void onClick(View view) {
		FundBaseFragment fragment2 = (FundBaseFragment) this.fragment.adapter.getItem(this.fragment.pager.getCurrentItem());
		if (fragment2 != null && fragment2.listView != null && fragment2.listView.getFirstVisiblePosition() != 0) {
			fragment2.listView.setSelection(0);
			fragment2.reloadList();
		}
	}
}
