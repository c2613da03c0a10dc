/*
 * Lists messages with title and time, and shows a dot beside each message that is not read yet.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.MessageBean;

public class MessageAdapter extends BaseItemAdapter<MessageBean> {
	public long lastUpdate;
	private int index;
	private int offset;

	public MessageAdapter(Context ctx, int layoutId) {
		super(ctx, layoutId);
	}


	@Override
	public void bindView(int position, View convertView, ViewHolder viewHolder) {
		View point = viewHolder.findView(R.id.point);
		TextView title = viewHolder.getTextView(R.id.str1);
		TextView time = viewHolder.getTextView(R.id.str2);

		title.setText(getItem(position).title);
		time.setText(getItem(position).time);

		// Both visibilities are set on every bind because rows are recycled. INVISIBLE keeps the
		// dot's space in the layout.
		if (getItem(position).isRead()) {
			point.setVisibility(View.INVISIBLE);
		} else {
			point.setVisibility(View.VISIBLE);
		}
	}

}
