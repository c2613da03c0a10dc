/*
 * Forwards list item taps to the PaginatedListHelper's LoadListener, leaving out taps on the
 * loading footer.
 */
package com.nortetra.platform.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * item单击事件
 */
class ItemClickListener implements ListView.OnItemClickListener {

	final PaginatedListHelper owner;
	
	ItemClickListener(PaginatedListHelper paginatedList) {
		owner = paginatedList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below the adapter count plus the header count pass, so headers still reach the
		// listener: with 2 headers and 10 items, positions 0 to 11 pass and 12, the footer, does
		// not.
		if (owner.loadListener != null) {
			// 点击 footer 时不触发
			if (position < owner.adapter.getCount() + ((ListView)owner.listView).getHeaderViewsCount()) {
				owner.loadListener.onItemClick(parent, view, position, id);
			}
		}
	}
}
