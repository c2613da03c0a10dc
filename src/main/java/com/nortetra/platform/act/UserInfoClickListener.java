/*
 * Click handler that reloads the payment user through UserInfoActivity.loadPaymentUser, whichever
 * view was clicked.
 */
package com.nortetra.platform.act;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPaymentUser();
    }
}
