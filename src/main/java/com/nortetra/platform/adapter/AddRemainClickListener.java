/*
 * Click listener for one row of FundRegularAdapter; it forwards the row position with the
 * "addRemain" tag to the adapter's listener, and does nothing when no listener is set.
 */
package com.nortetra.platform.adapter;

import android.view.View;

class AddRemainClickListener implements View.OnClickListener {
	final FundRegularAdapter holder;
	final int position;

	AddRemainClickListener(FundRegularAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        if (holder.listener != null) {
        	holder.listener.onItemText(position, "addRemain");
        }
	}
}
