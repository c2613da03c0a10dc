/*
 * Forwards a tap on a FundCurrentAdapter row's buy button to that adapter's item listener, read at
 * click time, as "toDDBBuyActivity" with the bound position.
 */
package com.nortetra.platform.adapter;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final FundCurrentAdapter adapter;
    final int position;

    BuyClickListener(FundCurrentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BaseItemAdapter.ItemTextListener listener = adapter.listener;
        listener.onItemText(position, "toDDBBuyActivity");
    }
}
