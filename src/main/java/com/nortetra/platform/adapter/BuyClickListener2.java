/*
 * Reports a buy click for one row to the adapter's listener as onItemText(position,
 * "toFundBuyActivity"), with the position fixed when FundRegularAdapter bound that row.
 */
package com.nortetra.platform.adapter;

import android.view.View;

class BuyClickListener2 implements View.OnClickListener {

    final FundRegularAdapter adapter;
    final int position;

    BuyClickListener2(FundRegularAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onItemText(this.position, "toFundBuyActivity");
    }
}
