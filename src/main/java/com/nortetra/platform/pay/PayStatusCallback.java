/*
 * Handles unexpected replies to the signed payment request: category 2 reports the order as
 * pending, and any other category reports the message and order as a result.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class PayStatusCallback implements UnexpectedResultListener {

    final PayManager manager;
    
    PayStatusCallback(PayManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onUnExpectResult(int type, int category, String message) {
        if(category==2){
        	manager.notifyPending(manager.order);
        }else{
        	manager.notifyResult(message, manager.order);
        }
    }
}
