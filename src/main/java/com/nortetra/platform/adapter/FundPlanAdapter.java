/*
 * Lists fund payment plan entries as a payment date and a type name, with the first row's text in
 * red and every other row's in the light color.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.FundPlanBean;

public class FundPlanAdapter extends BaseItemAdapter<FundPlanBean> {
	public long lastUpdate;
	private int index;
	private int offset;

	public FundPlanAdapter(Context ctx, int layoutId) {
		super(ctx, layoutId);
	}


	@Override
	public void bindView(int position, View convertView, ViewHolder holder) {
		TextView date=holder.getTextView(R.id.str1);
		TextView type=holder.getTextView(R.id.str2);
		// Both branches set the color because row views are recycled. Without the else, a view
		// that once showed row 0 would keep red text at other positions.
		if(position==0){
			date.setTextColor(context.getResources().getColor(R.color.text_color_red));
			type.setTextColor(context.getResources().getColor(R.color.text_color_red));
		}else{
			date.setTextColor(context.getResources().getColor(R.color.text_color_light));
			type.setTextColor(context.getResources().getColor(R.color.text_color_light));
		}
		date.setText(getItem(position).payment_date);
		type.setText(getItem(position).type_name);
	}

}
