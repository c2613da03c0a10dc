/*
 * Opens the screen that matches a completed order: types 100 and 101 each have their own
 * destination, and every other type opens the fund project detail for order.resultId.
 */
package com.nortetra.platform.fund;

import android.view.View;

import com.nortetra.platform.bean.Order;
import com.nortetra.platform.utils.Navigator;

class ResultActionClickListener implements View.OnClickListener {

    final FundBuyResultActivity activity;

    final Order order;

    ResultActionClickListener(FundBuyResultActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        switch (order.type) {
            case 100:
                Navigator.openDdbProject(activity, order.resultId);
                break;
            case 101:
                // This branch does not use resultId.
                Navigator.openHqbDetailTab1(activity);
                break;
            default:
                Navigator.openFundProjectDetail(activity, order.resultId);
                break;
        }
    }
}
