/*
 * Success screen for a withdrawal. It shows the "time" extra and the "amount" extra in a
 * confirmation sentence. One action opens the phone dialer with the service number, and the other
 * goes to the account tab.
 */
package com.nortetra.platform.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现成功页面
 */

public class WithdrawalSucceedActivity extends BaseSecurityActivity {


    @ViewInject(R.id.timeView)
    TextView timeView;

    @ViewInject(R.id.amountView)
    TextView amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_witdhdrawal_succeed);
        setTitle("结果详情");

        timeView.setText(getIntent().getStringExtra("time"));
        // Joining strings turns a missing "amount" extra into the literal text "null" inside the
        // sentence.
        amountView.setText("您已经成功提现"+getIntent().getStringExtra("amount")+"元");

    }


    @Event(R.id.contactService)
    private void onServiceClick(View view) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed and
        // the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }

    @Event(R.id.close)
    private void onCloseClick(View view) {
        // Goes to the account tab through Navigator instead of calling finish, so the user does
        // not return to the withdrawal form.
        Navigator.openAccountTab((Context) this);
    }
}
