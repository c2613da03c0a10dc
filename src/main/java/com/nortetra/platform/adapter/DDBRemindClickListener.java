/*
 * Forwards a tap on a FundDDAdapter row's remind button to the adapter's item listener as
 * "addRemain" with the bound position; a tap does nothing while no listener is set.
 */
package com.nortetra.platform.adapter;

import android.view.View;

class DDBRemindClickListener implements View.OnClickListener {
    final FundDDAdapter adapter;
    final int position;

    DDBRemindClickListener(FundDDAdapter adapter, int position) {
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
