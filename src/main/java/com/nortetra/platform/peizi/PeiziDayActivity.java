/*
 * Lets the user set up a day-based contract. A principal is entered, one of five ratio boxes is
 * picked and a term is chosen in a dialog, all checked against rules fetched from "pz.rule" with
 * contract_type 1. Three sentinels gate everything: rules stays null until the callback, principal
 * is -1 until a valid amount, and term is -1 until a value is confirmed. Every change funnels into
 * refreshRate, which looks up a rateRule and updates the interest line. The next-step button then
 * sends a PeiziPay to PeiziPayActivity.
 */
package com.nortetra.platform.peizi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.bean.PeiziRateRule;
import com.nortetra.platform.bean.PeiziRules;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.RatioCheckbox;

public class PeiziDayActivity extends BaseSecurityActivity {

    @ViewInject(value = R.id.ratio_1, parentId = R.id.ratio_layout)
    protected RatioCheckbox ratioCheckbox1;

    @ViewInject(value = R.id.ratio_2, parentId = R.id.ratio_layout)
    protected RatioCheckbox ratioCheckbox2;

    @ViewInject(value = R.id.ratio_3, parentId = R.id.ratio_layout)
    protected RatioCheckbox ratioCheckbox3;

    @ViewInject(value = R.id.ratio_4, parentId = R.id.ratio_layout)
    protected RatioCheckbox ratioCheckbox4;

    @ViewInject(value = R.id.ratio_5, parentId = R.id.ratio_layout)
    protected RatioCheckbox ratioCheckbox5;

    /**
     * The box that most recently reported itself checked. Nothing in this class clears it once it
     * is set.
     */
    RatioCheckbox selectedRatio;
    /**
     * Filled in initViews in the order ratio_1 to ratio_5. updateRatioBoxes depends on that order
     * when it disables the higher ratios.
     */
    RatioCheckbox[] ratioCheckboxes = new RatioCheckbox[5];

    @ViewInject(R.id.term_layout)
    protected ViewGroup termLayout;

    @ViewInject(value = R.id.term, parentId = R.id.term_layout)
    protected TextView termText;

    @ViewInject(R.id.interest)
    protected TextView interestText;

    @ViewInject(R.id.nextStep)
    protected Button nextStepButton;

    private PeiziPay pendingPay;
    private PeiziRateRule rateRule;
    PeiziRules rules;
    @ViewInject(R.id.tip)
    private TextView tipText;
    /**
     * Stays -1 until validateAmount accepts an amount. updateRatioBoxes and refreshRate return
     * early while it is -1.
     */
    private int principal = -1;
    private int rateIndex;

    /**
     * Stays -1 until the term dialog is confirmed. While it is -1, refreshRate does nothing and
     * updateTermText shows "-".
     */
    int term = -1;

    @ViewInject(R.id.principal)
    EditText principalInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_peizi_day);

        // Views and listeners are set up before the request is sent, because rulesCallback writes
        // to tipText and the ratio boxes.
        initViews();
        loadRules();
        // With term and rateRule still unset, these two calls draw the placeholders "-天" and "-".
        updateTermText();
        updateInterestText();
    }

    private void initViews() {
        setTitle(R.string.title_activity_peizi_day);

        // All five boxes share one listener, which keeps them behaving as a single-choice group.
        RatioCheckedChangeListener ratioListener = new RatioCheckedChangeListener();
        ratioCheckboxes[0] = ratioCheckbox1;
        ratioCheckboxes[1] = ratioCheckbox2;
        ratioCheckboxes[2] = ratioCheckbox3;
        ratioCheckboxes[3] = ratioCheckbox4;
        ratioCheckboxes[4] = ratioCheckbox5;
        ratioCheckbox1.setOnCheckedChangeListener(ratioListener);
        ratioCheckbox2.setOnCheckedChangeListener(ratioListener);
        ratioCheckbox3.setOnCheckedChangeListener(ratioListener);
        ratioCheckbox4.setOnCheckedChangeListener(ratioListener);
        ratioCheckbox5.setOnCheckedChangeListener(ratioListener);

        principalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is revalidated, so the button state and principal follow the latest
                // text.
                validateAmount(editable.toString());
            }
        });
    }

    /**
     * Does nothing until selectedRatio and rateRule are set.
     */
    @OnClick(R.id.nextStep)
    protected void onNextStepClick(View clickView) {
        if (selectedRatio == null || rateRule == null) {
            return;
        }
        // rateRule is only assigned inside refreshRate, after its checks on term and principal. A
        // non-null rateRule therefore means both were set at some point.
        Intent intent = new Intent(this, PeiziPayActivity.class);

        PeiziPay peiziPay = new PeiziPay(1);
        peiziPay.loan_principal = principal;
        peiziPay.loan_ratio = selectedRatio.getRatio();
        peiziPay.loan_term = term;
        peiziPay.interest_rate = rateRule.interest_rate;

        intent.putExtra("peizipay", peiziPay);
        startActivity(intent);
    }

    public void loadRules() {
        // The parsed PeiziRules is delivered to rulesCallback.
        ApiRequest request = new ApiRequest(this, rulesCallback, PeiziRules.class, "pz.rule");
        request.addParam("contract_type", 1);
        request.setRequestType(2);
        request.send();
    }

    @OnClick(R.id.term_layout)
    private void onTermClick(View clickView) {
        // Does nothing until the rules arrive; the picker bounds come from them.
        if (rules == null) {
            return;
        }

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Title "选择期限" means "choose term". The picker range is loan_term_from..loan_term_to from
        // the rules.
        dialog.setTitle("选择期限");

        final View contentView = getLayoutInflater().inflate(R.layout.dialog_peizi_term, null);
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.numberPicker);
        // Keeps the picker's first child from taking focus.
        picker.getChildAt(0).setFocusable(false);
        picker.setWrapSelectorWheel(true);

        picker.setMinValue(rules.loan_term_from);
        picker.setMaxValue(rules.loan_term_to);
        picker.setValue(term);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            }
        });

        dialog.setView(contentView);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // term changes only when "确定" (confirm) is pressed. "取消" (cancel) leaves it
                // unchanged.
                term = picker.getValue();
                updateTermText();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    private void validateAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            tipText.setVisibility(View.VISIBLE);
            // The prompt asks the user to enter an investment amount.
            tipText.setText("请输入投资金额");
            nextStepButton.setEnabled(false);

        } else {
            try {
                // If rules have not arrived, the text is ignored and principal stays -1 until a
                // later edit.
                if (rules == null)
                    return;

                // Non-numeric text or values beyond int range throw here. The catch below then
                // disables the button.
                int amountNum = Integer.valueOf(amount);

                // The lower bound is inclusive and the upper bound exclusive, which is why the tip
                // shows loan_amount_to - 1. For example, 1000 and 100001 read
                // "最小本金1000，最大本金100000".
                if (amountNum < rules.loan_amount_from || amountNum >= rules.loan_amount_to) {
                    tipText.setVisibility(View.VISIBLE);
                    nextStepButton.setEnabled(false);
                    tipText.setText("最小本金" + rules.loan_amount_from + "，最大本金" + (rules.loan_amount_to - 1));

                } else {
                    // Steps are counted from the minimum, not from zero. With a minimum of 1000
                    // and a step of 500, 2500 passes because 1500 % 500 == 0, while 2700 fails.
                    if ((amountNum - rules.loan_amount_from) % rules.loan_step != 0) {
                        tipText.setVisibility(View.VISIBLE);
                        nextStepButton.setEnabled(false);
                        tipText.setText("必须是" + rules.loan_step + "的倍数");
                    } else {
                        tipText.setVisibility(View.INVISIBLE);
                        nextStepButton.setEnabled(true);
                        // principal is set only for an amount that passed every check, so a
                        // rejected amount leaves the previous valid one in place.
                        principal = amountNum;

                        updateRatioBoxes();
                        refreshRate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                nextStepButton.setEnabled(false);
            }
        }
    }

    /**
     * Stores the rules and shows the allowed principal range. The two refresh calls only act if
     * principal is already set. onFailure leaves rules null, so the term picker and amount
     * validation stay inert.
     */
    final ResponseCallback<PeiziRules> rulesCallback = new ResponseCallback<PeiziRules>() {
        @Override
        public void onSuccess(PeiziRules result) {
            rules = result;

            tipText.setText("最小本金" + result.loan_amount_from + "，最大本金" + (result.loan_amount_to - 1));

            updateRatioBoxes();
            refreshRate();
        }

        @Override
        public void onFailure(VolleyError error) {
        }
    };

    final void refreshRate() {
        // All three inputs are needed for a rate lookup. If rules is still null, the previous
        // rateRule is kept.
        if (term == -1 || principal == -1 || selectedRatio == null)
            return;

        if (rules != null) {
            rateRule = rules.getRateRule(principal, selectedRatio.getRatio(), term);
        }
        updateInterestText();
    }

    private void updateRatioBoxes() {
        if (principal == -1)
            return;
        // When nothing is chosen yet, the first box becomes the default.
        if (selectedRatio == null)
            ratioCheckbox1.setChecked(true);

        // Example: getRatioTo returning 4 gives to = 3. Indices 3 and 4 are then disabled, 0 to 2
        // are enabled, and a selection at 3 or 4 moves to index 2.
        int ratioTo = rules.getRatioTo(principal);
        int to = ratioTo - 1;

        // Ratios from index "to" on are not allowed for this principal; move a disabled selection down
        for (int i = 0, length = ratioCheckboxes.length; i < length; i++) {
            if (i >= to) {
                ratioCheckboxes[i].setEnabled(false);
                if (ratioCheckboxes[i] == selectedRatio) {
                    ratioCheckboxes[to - 1].setChecked(true);
                }
            } else {
                ratioCheckboxes[i].setEnabled(true);
            }
        }

        // Each box receives the accepted principal.
        ratioCheckbox1.setPrincipal(principal);
        ratioCheckbox2.setPrincipal(principal);
        ratioCheckbox3.setPrincipal(principal);
        ratioCheckbox4.setPrincipal(principal);
        ratioCheckbox5.setPrincipal(principal);
    }

    private class RatioCheckedChangeListener implements RatioCheckbox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RatioCheckbox ratioCheckbox, boolean isChecked, int ratio) {
            // Events for unchecking are ignored. Only a newly checked box updates the selection
            // and clears the other four.
            if (isChecked) {
                selectedRatio = ratioCheckbox;
                for (RatioCheckbox checkbox : ratioCheckboxes) {
                    if (checkbox != ratioCheckbox) {
                        checkbox.setChecked(false);
                    }
                }

                refreshRate();
            }
        }
    }

    final void updateTermText() {
        // The trailing "天" (day) is drawn at half size in the light text colour. A missing term
        // shows as "-".
        SpannableString ss = new SpannableString((term > 0 ? term : "-") + "天");
        ss.setSpan(new RelativeSizeSpan(0.5f), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_light)), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termText.setText(ss);

        // A new term can change the matching rate rule, so the rate is refreshed.
        refreshRate();
    }

    private void updateInterestText() {
        if (rateRule == null) {
            interestText.setText(getString(R.string.peizi_day_interest, "-"));
        } else {
            // selectedRatio is non-null here because rateRule is only assigned after refreshRate
            // has checked it. For example, a getPeizi() of 10000 times an interest_rate of 0.0015
            // gives 15 before formatting.
            interestText.setText(
                    getString(R.string.peizi_day_interest,
                            FormatUtils.formatWithPattern(selectedRatio.getPeizi() * rateRule.interest_rate, "###.0")));
        }
    }

}
