/*
 * Tops up a contract's deposit. The contract arrives as the "peizi" extra, and a minimum is
 * derived from its cash_amount and shown in the label. Each edit is checked against that minimum
 * to enable or disable confirm. Confirm passes the contract id and the typed text to
 * PayHelper.payFill.
 */
package com.nortetra.platform.peizi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.PeiziDetail;
import com.nortetra.platform.pay.PayHelper;

public class PeiziFillActivity extends BaseSecurityActivity {

    @ViewInject(R.id.lable)
    protected TextView labelText;

    @ViewInject(R.id.money)
    protected EditText moneyInput;

    @ViewInject(R.id.confirm)
    protected Button confirmButton;

    PeiziDetail detail;
    /**
     * Set once in onCreate from cash_amount / 100. validateDeposit compares every entry against
     * it.
     */
    private int minDeposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_peizi_fill);

        detail = (PeiziDetail) getIntent().getSerializableExtra("peizi");
        // Integer division drops the remainder, so "25050" gives 250. cash_amount must parse as an
        // int.
        minDeposit = Integer.valueOf(detail.cash_amount) / 100;
        labelText.setText(getString(R.string.peizi_deposit_tip, String.valueOf(minDeposit)));

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateDeposit(editable.toString());
            }
        });
    }

    @OnClick(R.id.confirm)
    protected void onConfirmClick(View clickView) {
        // The raw text is sent as typed. validateDeposit enables the button only after that text
        // has parsed and met the minimum.
        String money = moneyInput.getEditableText().toString();
        PayHelper.create(PeiziFillActivity.this, new PayHelper.OnPayFinishListener() {
            @Override
            public void onPayFinish(boolean result) {
            }
        }).payFill(String.valueOf(detail.id), money);
    }

    private void validateDeposit(String amount) {
        // Empty text always disables confirm.
        if (TextUtils.isEmpty(amount)) {
            confirmButton.setEnabled(false);

        } else {
            try {
                // Non-numeric or over-range text throws here. The catch disables the button.
                int amountNum = Integer.valueOf(amount);

                // An amount equal to minDeposit is accepted. Only amounts below it keep the button
                // disabled.
                if (amountNum < minDeposit) {
                    confirmButton.setEnabled(false);

                } else {
                    confirmButton.setEnabled(true);
                }
            } catch (Exception e) {
                confirmButton.setEnabled(false);
                e.printStackTrace();
            }
        }
    }

}
