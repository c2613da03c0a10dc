/*
 * Reports any unexpected reply to requestPayment as failure code -4 with the server message, which
 * releases the manager when listeners remain.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class UnexpectedResultCallback implements UnexpectedResultListener {
    final PayManager manager;
    UnexpectedResultCallback(PayManager manager) {
        this.manager = manager;
    }
    @Override
    public void onUnExpectResult(int type, int category, String message) {
        manager.notifyFailure(-4, message);
    }

}
