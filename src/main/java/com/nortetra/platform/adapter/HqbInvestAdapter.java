/*
 * Shows one investment record per row: action and time as given, and the earnings amount followed
 * by a styled currency sign, coloured red when item.add is true and green otherwise.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.HqbInvestBean;
import com.nortetra.platform.utils.TextSpanUtils;

public class HqbInvestAdapter extends BaseItemAdapter<HqbInvestBean>{

	public HqbInvestAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
	}

	@Override
	public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
		TextView action=holder.getTextView(R.id.action);
		TextView time=holder.getTextView(R.id.time);
		TextView amount=holder.getTextView(R.id.amount);
		
		HqbInvestBean item=getItem(position);
		
		action.setText(item.action);
		time.setText(item.time);
		// Both branches set the colour, so a recycled row never keeps the previous item's amount
		// colour.
		if(item.add){
			amount.setTextColor(context.getResources().getColor(R.color.text_color_red));
		}
		else{
			amount.setTextColor(context.getResources().getColor(R.color.text_color_green));
		}
		amount.setText(item.earnings);
		TextSpanUtils.appendStyledText(amount,0,0.6f, "\uffe5");
	}

}
