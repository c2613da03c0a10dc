/*
 * Turns the order number returned by order.noCardOrder into an Order. The Order is filled from the
 * binding screen's user, selected bank and entered card number, then handed to PayManager to start
 * payment with that screen as context.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.Order;

class OrderSubmitCallback implements ResultListener<String> {

    final BinkBankcardActivity activity;

    OrderSubmitCallback(BinkBankcardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(String result, Object[] appendixes) {
        submitOrder(result, appendixes);
    }

    public void submitOrder(String noOrder, Object... flags){
        Order order = new Order();
        if (activity.selectedBank != null) {
            order.bankName = activity.selectedBank.bankName;
        }
        order.no_order = noOrder;
        // flags must hold at least one element, the user id as a String, or this line throws.
        order.user_id = (String) flags[0];
        order.amount = activity.paymentUser.needpay;
        order.acct_name = activity.paymentUser.name;
        order.id_no = activity.paymentUser.idcard;
        order.card_no = activity.cardNumberEdit.getTextText();
        order.name_goods = "示例钱包快捷充值";
        PayManager.getInstance().startLianLianPay(activity, order);

    }

}
