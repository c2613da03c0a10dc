/*
 * Handles the payment user info loaded for the account page and decides where the user goes next.
 * If a card is bound, it opens either the bank card payment screen or the withdrawal screen, with
 * the user info as an extra. If no card is bound, it starts the add-bank flow with the fragment's
 * paymentCallback.
 */
package com.nortetra.platform.fragment;

import android.content.Intent;

import com.nortetra.platform.act.AddBankActivity;
import com.nortetra.platform.act.PayBankCardActivity;
import com.nortetra.platform.act.WithdrawalActivity;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.a.b.callback.ResultListener;

/**
 * Payment callback to receive payment user info
 *
 */
class PaymentUserCallback implements ResultListener {
    final AccountFragment accountFragment;

    PaymentUserCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onResult(Object data, Object[] requestParam) {
        onPaymentUserLoaded((PaymentUser) data, requestParam);
    }

    /**
     * To receive info
     */
    public void onPaymentUserLoaded(PaymentUser body, Object... objs) {
        // A null result starts no screen.
        if (body == null) {
            return;
        }
        // bandingcard chooses between using an existing card and adding a new one.
        if (body.bandingcard) {
            Intent intent = new Intent();
            // check_card true leads to PayBankCardActivity; false leads to WithdrawalActivity.
            if (body.check_card) {
                intent.setClass(accountFragment.getActivity(), PayBankCardActivity.class);
            } else {
                intent.setClass(accountFragment.getActivity(), WithdrawalActivity.class);
            }
            // Either screen gets the whole PaymentUser under the key "user".
            intent.putExtra("user", body);
            accountFragment.startActivity(intent);
        } else {
            // The add-bank screen is started from the fragment and gets
            // accountFragment.paymentCallback, so its outcome goes to that callback.
            AddBankActivity.startAddBankFromFragment(accountFragment, accountFragment.paymentCallback, body);
        }
    }
}
