/*
 * Draws one rate bar per item from its time and rate, weighted by item.progress; the first row is
 * drawn in red and all others in grey.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.HqbRate;
import com.nortetra.platform.views.HqbRateView;

public class HqbRateAdapter extends BaseItemAdapter<HqbRate> {

	public HqbRateAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
		
	}

	@Override
	public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {

		HqbRateView rateBar = (HqbRateView) holder.findView(R.id.rate_bar);
		
		HqbRate item = getItem(position);
		
		rateBar.setData(item.time, item.rate+"%");
		
		// The formula maps progress -1 to weight 0, 0 to 0.5 and 1 to 1.0.
		rateBar.setWeight((item.progress + 1.0f) / 2.0f);
		
		if(position==0){
			rateBar.setRateColor(R.color.qdb_rate_color_red);
		}
		else{
			rateBar.setRateColor(R.color.qdb_rate_color_grey);
		}
		
		
	}

}
