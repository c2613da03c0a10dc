/*
 * Connects MessageListActivity's paginated list to loading and opening messages. Both refresh and
 * load-more call loadMessages with no page argument. A click opens the message detail and sets
 * that item's readState to 1.
 */
package com.nortetra.platform.account;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.MessageBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

class MessageListItemListener implements PaginatedListHelper.LoadListener {

	final MessageListActivity activity;

	MessageListItemListener(MessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.loadMessages();
	}
	
	@Override
	public void onLoadMore() {
		activity.loadMessages();
	}
	
	@Override
	public void onLoadRetry() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Subtracting the header count turns the list position into an adapter index, so position
		// 1 with one header is item 0.
		position -= activity.listView.getHeaderViewsCount();
		Navigator.openMessageDetail(activity, ((MessageBean) activity.adapter.getItem(position)).id);
		((MessageBean) activity.adapter.getItem(position)).readState = 1;
		// Redraws the list so the changed readState shows at once.
		activity.adapter.notifyDataSetChanged();
	}
}
