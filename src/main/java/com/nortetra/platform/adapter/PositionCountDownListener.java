/*
 * Ends a fund row's countdown by changing that item's status. onFinish1 sets 100, the disabled
 * countdown state in the adapters' setButtonState, and onFinish sets 0, the enabled buy state.
 */
package com.nortetra.platform.adapter;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.views.NumTextView;

class PositionCountDownListener implements NumTextView.CountDownListener {
    final FundBaseAdapter adapter;
    final int position;

    PositionCountDownListener(FundBaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFinish1() {
        FundBaseBean t = adapter.getItem(position);
        t.status = 100;
        adapter.replace(position, t);
    }

    @Override
    public void onFinish() {
        FundBaseBean item = adapter.getItem(position);
        item.status = 0;
        // Changing the bean alone shows nothing on screen until notifyDataSetChanged rebinds the
        // visible rows.
        adapter.notifyDataSetChanged();
        LogUtil.info("onFinish:");
    }
}
