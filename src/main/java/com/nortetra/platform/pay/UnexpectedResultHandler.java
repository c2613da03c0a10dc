package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class UnexpectedResultHandler implements UnexpectedResultListener{

    final BinkBankcardActivity activity;

    UnexpectedResultHandler(BinkBankcardActivity activity){
        this.activity = activity;
    }


    @Override
    public void onUnExpectResult(int code, int type, String msg) {
        // Type 2 messages are not shown; all other types go to showToast.
        if(type != 2)
            activity.showToast(msg);
    }
}
