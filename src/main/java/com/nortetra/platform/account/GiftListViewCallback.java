/*
 * Connects GiftListActivity's paginated list to gift loading and to detail navigation. Refresh
 * loads page 1, load-more loads the helper's current page, and item clicks may open a gift's
 * detail.
 */
package com.nortetra.platform.account;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

class GiftListViewCallback implements PaginatedListHelper.LoadListener {

	final GiftListActivity activity;

	GiftListViewCallback(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadGifts(1);
	}

	@Override
	public void onLoadMore() {
		activity.loadGifts(activity.pageHelper.getCurrentPage());
	}

	@Override
	public void onLoadRetry() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Header views count as list positions, so they are subtracted first. With one header, tap
		// position 3 becomes adapter index 2, and a tap on the header becomes negative and is
		// ignored.
		position -= activity.listView.getHeaderViewsCount();
		if (position >= 0 && position < activity.adapter.getCount()) {

			GiftBean giftBean = activity.adapter.getItem(position);
			// A type 0 gift opens only while its state is 0, and a gift of any other type always
			// opens.
			if ((giftBean.type == 0 && giftBean.state == 0)
					|| (giftBean.type != 0)) {
				Navigator.openGiftDetail(activity, giftBean);
			}
		}
	}
}
