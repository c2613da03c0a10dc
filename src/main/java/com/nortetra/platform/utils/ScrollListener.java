package com.nortetra.platform.utils;

import android.widget.AbsListView;

/**
 * Passes the list's scroll position to the helper, which loads the next page at the bottom.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	final PaginatedListHelper owner;

	ScrollListener(PaginatedListHelper paginatedList) {
		owner = paginatedList;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
