/*
 * Shows one earnings record per row: its time as given, and the earnings formatted by
 * FormatUtils.formatDecimal2 with a plus sign put in front.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.HqbEarningsBean;
import com.nortetra.platform.utils.FormatUtils;

public class HqbEarningsAdapter extends BaseItemAdapter<HqbEarningsBean> {

	public HqbEarningsAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
	}

	@Override
	public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {

		TextView date = holder.getTextView(R.id.date);
		TextView earnings = (TextView) holder.findView(R.id.earnings);
		
		HqbEarningsBean item = getItem(position);
		
		date.setText(item.time);
		earnings.setText("+"+FormatUtils.formatDecimal2((Object) item.earnings));

	}

}
