/*
 * Fills each row of a PeiziBase list, using the layout given to the constructor, by writing five
 * text fields through the view holder.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.PeiziBase;

/**
 * Rows of the margin contract list: number, status, term, operating amount and profit.
 */
public class PeiziListAdapter extends BaseItemAdapter<PeiziBase> {

	public PeiziListAdapter(Context ctx, int layoutId) {
		super(ctx, layoutId);
	}

	@Override
	public void bindView(int position, View convertView, ViewHolder viewHolder) {
		// Number and term are read through PeiziBase getters, while contract name, operators and
		// profit are taken as raw fields.
		PeiziBase peizi = getItem(position);
		viewHolder.setText2(R.id.type_no, peizi.getNo());
		viewHolder.setText2(R.id.tatus, peizi.contract_name);
		viewHolder.setText2(R.id.term, peizi.getTerm());
		viewHolder.setText2(R.id.total_amount, peizi.operators);
		viewHolder.setText2(R.id.total_profit, peizi.profit);
	}
}
