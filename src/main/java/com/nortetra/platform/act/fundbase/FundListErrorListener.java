/*
 * Handles unexpected list responses for FundBaseFragment by logging the message with a dashed
 * prefix and showing it as a toast. The status and code are not used.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.UnexpectedResultListener;

class FundListErrorListener implements UnexpectedResultListener {

    final FundBaseFragment fragment;

    FundListErrorListener(FundBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnExpectResult(int status, int code, String msg) {
        LogUtil.info("-----" + msg);
        fragment.showToast(msg);
    }

}
