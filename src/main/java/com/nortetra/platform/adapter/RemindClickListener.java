/*
 * Forwards a tap on a FundCurrentAdapter row's remind button to that adapter's item listener as
 * "addRemain" with the bound position; a tap does nothing while no listener is set.
 */
package com.nortetra.platform.adapter;

import android.view.View;

class RemindClickListener implements View.OnClickListener {
    final FundCurrentAdapter adapter;
    final int position;

    RemindClickListener(FundCurrentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BaseItemAdapter.ItemTextListener listener = adapter.listener;
        if (null != listener)
            listener.onItemText(position, "addRemain");
    }
}
