/*
 * Extends an existing contract's term. The contract comes in as the "peizi" extra and must be
 * present, since onCreate reads contract_type from it right away. Type 1 counts the term in days
 * (2 to 30) and type 2 in months (1 to 6). The choice is made in a picker dialog, and each
 * confirmed value goes through updateFeesText to redraw the term and fee. Confirm hands the
 * contract id and term to PayHelper.payExpand, and the pay result is ignored.
 */
package com.nortetra.platform.peizi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.PeiziDetail;
import com.nortetra.platform.pay.PayHelper;

public class PeiziExpandActivity extends BaseSecurityActivity {

    PeiziDetail detail;

    @ViewInject(R.id.lable)
    protected TextView labelText;

    @ViewInject(R.id.term)
    protected TextView termText;

    @ViewInject(R.id.expand_fees)
    private TextView feesText;

    /**
     * Despite its name, this holds days for type 1 contracts. It starts at the picker's minimum
     * (2 for type 1, otherwise 1) until a value is confirmed.
     */
    int termMonths = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_peizi_expand);

        detail = (PeiziDetail) getIntent().getSerializableExtra("peizi");
        // Type 1 uses the day wording and a starting term of 2. Every other type uses the month
        // wording.
        if (detail.contract_type == 1) {
            labelText.setText(R.string.peizi_delay_day_tip);
            termMonths = 2;
        } else {
            labelText.setText(R.string.peizi_delay_month_tip);
        }

        updateFeesText();
    }

    @OnClick(R.id.confirm)
    private void onPayClick(View clickView) {
        // The finish listener is empty, so the screen stays as it is whatever the payment outcome.
        PayHelper.create(PeiziExpandActivity.this, new PayHelper.OnPayFinishListener() {
            @Override
            public void onPayFinish(boolean result) {
            }
        }).payExpand(String.valueOf(detail.id), termMonths);
    }

    @OnClick(R.id.term)
    protected void onTermClick(View clickView) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择期限");

        View contentView = getLayoutInflater().inflate(R.layout.dialog_peizi_term, null);
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.numberPicker);
        // Types other than 1 and 2 keep the picker's default range. setValue is not called, so the
        // picker does not start from the current termMonths.
        if (detail.contract_type == 1) {
            picker.setMinValue(2);
            picker.setMaxValue(30);
        } else if (detail.contract_type == 2) {
            picker.setMinValue(1);
            picker.setMaxValue(6);
        }
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // For both supported types the value is printed as a plain number.
                if (detail.contract_type == 1) {
                    return String.valueOf(value);
                } else if (detail.contract_type == 2) {
                    return String.valueOf(value);
                }
                return null;
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

            }
        });

        dialog.setView(contentView);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The term changes only when confirmed, and the fee is recomputed immediately
                // after.
                termMonths = picker.getValue();
                updateFeesText();
            }
        });
        dialog.setNegativeButton("取消", null);

        picker.getChildAt(0).setFocusable(false);
        dialog.show();

        // Called from the UI thread, this runs straight away, right after show().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                picker.requestFocus();
            }
        });
    }

    final void updateFeesText() {
        SpannableString ss;
        if (detail.contract_type == 1) {
            // "天" (day) is one character, so the span covers the last character.
            ss = new SpannableString((termMonths > 0 ? termMonths : "—") + "天");
            ss.setSpan(new RelativeSizeSpan(0.5f), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_light)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // "个月" (months) is two characters, so the span covers the last two.
            ss = new SpannableString((termMonths > 0 ? termMonths : "—") + "个月");
            ss.setSpan(new RelativeSizeSpan(0.5f), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_light)), ss.length() - 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termText.setText(ss);

        // The fee is interest_rate × loan_amount × term, truncated by the int cast. For example,
        // "0.002", "50000" and 3 give 300. Both strings must parse as doubles.
        int fees = (int) (Double.valueOf(detail.interest_rate) * Double.valueOf(detail.loan_amount) * termMonths);
        feesText.setText(getString(R.string.peizi_delay_fees, String.valueOf(fees)));
    }

}
