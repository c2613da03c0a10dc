/*
 * Payment outcome handler for the account page's card-binding flow, built to be handed to
 * PayManager. Each outcome leads somewhere different: success asks for withdraw info again, an
 * error opens the failure screen with its message, a pending payment opens the in-progress order
 * screen, and a plain result shows a toast.
 */
package com.nortetra.platform.fragment;

import android.content.Intent;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.ChargeResultFailActivity;
import com.nortetra.platform.act.OrderDoingActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.pay.PayManager;

/**
 * Create payCallback for binddingcard
 *
 */
class AccountPayCallback implements PayManager.PayCallback {

    final AccountFragment accountFragment;

    AccountPayCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    /**
     * 支付成功
     */
    @Override
    public void
    onSuccess(Order order) {
        LogUtil.info("payResultCallBack");
        // On success the withdraw info is requested again through requestWithdrawInfo.
        accountFragment.requestWithdrawInfo();
    }

    /**
     * 支付失败
     */
    @Override
    public void
    onError(int errCode,
            String info) {
        // errCode is not passed on; only the info text reaches ChargeResultFailActivity, under the
        // key "info".
        Intent intent = new Intent(accountFragment.getContext(), ChargeResultFailActivity.class);
        intent.putExtra("info", info);
        accountFragment.startActivity(intent);
    }

    /**
     * 支付处理中
     */
    @Override
    public void onPending(Order order) {
        Intent intent = new Intent(accountFragment.getContext(), OrderDoingActivity.class);
        // The fixed value 1 is sent as the "type" extra with every pending order.
        intent.putExtra("type", 1);
        accountFragment.startActivity(intent);
    }

    /**
     * 支付结果
     */
    @Override
    public void onResult(String result,
                         Order order) {
        // The toast text is fixed and shown whatever the result string or order holds.
        accountFragment.showToast("绑卡失败。");
    }
}
