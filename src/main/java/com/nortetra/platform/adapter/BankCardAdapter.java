/*
 * Binds each BankBean row of a bank-card list. BaseItemAdapter inflates or reuses the row view and
 * passes its cached ViewHolder to bindView, which fills the name and limit text and starts the
 * icon load.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.BankBean;

import org.xutils.x;

public class BankCardAdapter extends BaseItemAdapter<BankBean> {
	public long lastUpdate;
	private int index;
	private int offset;

	public BankCardAdapter(Context ctx, int layoutId) {
		super(ctx, layoutId);
	}


	@Override
	public void bindView(int position, View convertView, ViewHolder holder) {
		View point = holder.findView(R.id.point);
		ImageView bankIcon = holder.getImageView(R.id.bankIcon);
		TextView bankName = holder.getTextView(R.id.bankName);
		TextView limit = holder.getTextView(R.id.limit);

		// xUtils loads the icon asynchronously into the ImageView from the bean's icon address, so
		// the text is set before the image arrives.
		x.image().bind(bankIcon,
				getItem(position).icon);

		bankName.setText(getItem(position).bankName);
		limit.setText(getItem(position).limitDes);
	}

}
