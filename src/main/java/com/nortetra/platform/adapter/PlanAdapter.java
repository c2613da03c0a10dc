/*
 * Lists plan entries with income, project title, date, term and principal. A mode value switches
 * the income color and, outside mode 0, the istoday marker.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.PlanBean;
import com.nortetra.platform.utils.FormatUtils;

public class PlanAdapter extends BaseItemAdapter<PlanBean> {
	/**
	 * 0 is the default; any other value selects the red style.
	 */
	public int mode=0;

	public PlanAdapter(Context ctx, int layoutId) {
		super(ctx, layoutId);
	}

    /**
     * Affects only rows bound after the call, since it does not call notifyDataSetChanged.
     */
    public void setMode(int mode){
		this.mode=mode;
	}

	@Override
	public void bindView(int position, View convertView, ViewHolder holder) {
		TextView num = holder.getTextView(R.id.num);
		TextView isToday = holder.getTextView(R.id.istoday);
		TextView name = holder.getTextView(R.id.name);
		TextView term = holder.getTextView(R.id.term);
		TextView date = holder.getTextView(R.id.str1);
		TextView money=holder.getTextView(R.id.str2);

		name.setText(getItem(position).project_title);
		date.setText(getItem(position).date);
		num.setText(FormatUtils.formatAmount(getItem(position).income));
		// Mode 0 sets only the light color. Other modes use red and show istoday only when status
		// is 0, hiding it for any other status.
		if(mode==0){
			num.setTextColor(context.getResources().getColor(R.color.text_color_light));
		}else{
			num.setTextColor(context.getResources().getColor(R.color.text_color_red));
			if(getItem(position).status==0){
				isToday.setVisibility(View.VISIBLE);
			}else{
				isToday.setVisibility(View.GONE);
			}
		}
		term.setText(getItem(position).term);
		// money is concatenated as is, unlike income, which goes through FormatUtils.formatAmount.
		money.setText(getItem(position).money + "本金");
	}

}
