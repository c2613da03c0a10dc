/*
 * Month-term peizi order form. onCreate wires the five ratio boxes and a text watcher on the
 * principal field, sends "pz.rule" with contract_type 2 to RulesCallback, and shows placeholder
 * term and interest texts. The user enters a principal, picks a ratio box and chooses a term in
 * months from a picker dialog that opens only once rules is set. Changes funnel into refreshRate,
 * which asks rules for the rate rule matching principal, ratio and term in days. onNextStep packs
 * these values into PeiziPay(2) and opens PeiziPayActivity under the "peizipay" extra.
 */
package com.nortetra.platform.peizi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.bean.PeiziRateRule;
import com.nortetra.platform.bean.PeiziRules;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.RatioCheckbox;

public class PeiziMonthActivity extends BaseSecurityActivity {

	@ViewInject(R.id.tip)
	TextView tipView;

	@ViewInject(R.id.nextStep)
	private Button nextStepButton;

	@ViewInject(value = R.id.ratio_1, parentId = R.id.ratio_layout)
	protected RatioCheckbox ratioBox1;

	@ViewInject(value = R.id.ratio_2, parentId = R.id.ratio_layout)
	protected RatioCheckbox ratioBox2;

	@ViewInject(value = R.id.ratio_3, parentId = R.id.ratio_layout)
	protected RatioCheckbox ratioBox3;

	@ViewInject(value = R.id.ratio_4, parentId = R.id.ratio_layout)
	protected RatioCheckbox ratioBox4;

	@ViewInject(value = R.id.ratio_5, parentId = R.id.ratio_layout)
	protected RatioCheckbox ratioBox5;

	@ViewInject(value = R.id.term, parentId = R.id.term_layout)
	protected TextView termView;

	@ViewInject(R.id.interest)
	protected TextView interestView;

	@ViewInject(R.id.principal)
	EditText principalInput;

	/**
	 * Filled in initViews in order ratio_1 to ratio_5, so array index i is box i + 1;
	 * updateRatioBoxes relies on that order.
	 */
	RatioCheckbox ratioBoxes[] = new RatioCheckbox[5];

	/**
	 * Zero means no accepted principal yet; updateRatioBoxes and refreshRate do nothing while it
	 * is 0.
	 */
	private int principal = 0;

	@ViewInject(R.id.term_layout)
	protected ViewGroup termLayoutView;

	/**
	 * Zero means no term chosen: updateTermText shows a dash and refreshRate skips.
	 */
	int termMonths = 0;

	RatioCheckbox selectedRatio;

	PeiziRules rules;

	private PeiziPay pendingPay;

	private int spareCounter;

	/**
	 * Null until refreshRate finds a rule; while it is null, interest shows "-" and onNextStep
	 * returns without acting.
	 */
	private PeiziRateRule rateRule;

	ResultListener<PeiziRules> rulesCallback = new RulesCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_month);
		initViews();
		requestRules();
		// With termMonths 0 and rateRule null, these draw the dash term and "-" interest
		// placeholders.
		updateTermText();
		updateInterestText();
	}

	private void initViews() {
		setTitle(R.string.title_activity_peizi_month);
		RatioChangeListener ratioChangeListener = new RatioChangeListener(PeiziMonthActivity.this);
		ratioBoxes[0] = ratioBox1;
		ratioBoxes[1] = ratioBox2;
		ratioBoxes[2] = ratioBox3;
		ratioBoxes[3] = ratioBox4;
		ratioBoxes[4] = ratioBox5;

		ratioBox1.setOnCheckedChangeListener(ratioChangeListener);
		ratioBox2.setOnCheckedChangeListener(ratioChangeListener);
		ratioBox3.setOnCheckedChangeListener(ratioChangeListener);
		ratioBox4.setOnCheckedChangeListener(ratioChangeListener);
		ratioBox5.setOnCheckedChangeListener(ratioChangeListener);
		
		principalInput.addTextChangedListener(new PrincipalTextWatcher(PeiziMonthActivity.this));
	}

	@OnClick(R.id.nextStep)
	protected void onNextStep(View view) {
		// Does nothing until selectedRatio and rateRule are set.
		if (selectedRatio == null || rateRule == null) {
			return;
		}
		Intent intent = new Intent(this, PeiziPayActivity.class);
		// Type 2 is the month plan in PeiziPayActivity's labels; loan_term is given in months, not
		// in the days that rules use.
		PeiziPay peiziPay = new PeiziPay(2);
		peiziPay.loan_principal = principal;
		peiziPay.loan_ratio = selectedRatio.getRatio();
		peiziPay.loan_term = termMonths;
		peiziPay.interest_rate = rateRule.interest_rate;
		intent.putExtra("peizipay", peiziPay);
		startActivity(intent);
	}

	public void requestRules() {
		ApiRequest request = new ApiRequest(this, rulesCallback,
				PeiziRules.class, "pz.rule");
		request.addParam("contract_type", 2);
		request.setRequestType(2);
		request.send();
	}

	@OnClick(R.id.term_layout)
	private void showTermPicker(View termView) {
		if (rules != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择期限");
			View view = getLayoutInflater().inflate(
					R.layout.dialog_peizi_term, null);
			NumberPicker termPicker = (NumberPicker) view
					.findViewById(R.id.numberPicker);
			termPicker.getChildAt(0).setFocusable(false);
			termPicker.setWrapSelectorWheel(true);
			// Rule terms are in days and the picker counts months, using integer division by 30;
			// for example, loan_term_from 30 and loan_term_to 180 give a range of 1 to 6.
			termPicker.setMinValue(rules.loan_term_from / 30);
			termPicker.setMaxValue(rules.loan_term_to / 30);
			termPicker.setValue(termMonths);
			termPicker.setOnValueChangedListener(new TermPickerListener(PeiziMonthActivity.this));
			builder.setView(view);
			// The confirm listener is handed the picker itself; cancel has no listener, so the
			// dialog just closes.
			builder.setPositiveButton("确定", new TermConfirmListener(PeiziMonthActivity.this, termPicker));
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}
	
	private void clearState() {

	}

	/**
	 * A principal is accepted only within [loan_amount_from, loan_amount_to] and on the step grid
	 * counted from loan_amount_from. For example, with from 1000 and step 500, 2500 passes and
	 * 2700 fails. Only an accepted value updates principal, the ratio boxes and the rate. Nothing
	 * happens while rules is null. A value too large for int, or a loan_step of 0, throws inside
	 * the try; the exception is printed and the button is disabled.
	 */
	void onPrincipalChanged(String principalStr) {
		if (TextUtils.isEmpty(principalStr)) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText("请输入投资金额");
			nextStepButton.setEnabled(false);
		} else {
			try {
				if (rules != null) {
					int principalInt = Integer.valueOf(principalStr);
					// The upper bound is exclusive: loan_amount_to itself is rejected, which is
					// why the tip shows loan_amount_to - 1 as the largest principal.
					if (principalInt < rules.loan_amount_from
							|| principalInt >= rules.loan_amount_to) {
						tipView.setVisibility(View.VISIBLE);
						nextStepButton.setEnabled(false);
						tipView.setText("最小本金" + rules.loan_amount_from + "，最大本金"
								+ (rules.loan_amount_to - 1));
					} else if ((principalInt - rules.loan_amount_from)
							% rules.loan_step != 0) {
						tipView.setVisibility(View.VISIBLE);
						nextStepButton.setEnabled(false);
						tipView.setText("必须是" + rules.loan_step + "的倍数");
					} else {
						tipView.setVisibility(View.INVISIBLE);
						nextStepButton.setEnabled(true);
						this.principal = principalInt;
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

	final void refreshRate() {
		if (termMonths != 0 && principal != 0 && selectedRatio != null) {
			if (rules != null) {
				// The term is passed in days, so 3 months becomes 90. If rules is null, the old
				// rateRule stays, but the interest text is still redrawn.
				rateRule = rules.getRateRule(principal,
						selectedRatio.getRatio(), termMonths * 30);
			}
			updateInterestText();
		}
	}

	/**
	 * Needs rules to be non-null, which onPrincipalChanged ensures before it calls this.
	 */
	void updateRatioBoxes() {
		if (principal == 0) {
			return;
		}
		if(selectedRatio == null) {
			// With nothing selected the first box is checked, so a ratio exists before the limits
			// are applied.
			ratioBox1.setChecked(true);
		}
		// Boxes at index ratioLimitIndex and above are disabled. For example, if getRatioTo
		// returns 4, the index is 3: boxes 1 to 3 stay enabled, boxes 4 and 5 are disabled, and a
		// selection on either moves to box 3 (index 2).
		int ratioLimitIndex = rules.getRatioTo(principal) - 1;
		int boxCount = ratioBoxes.length;
		for (int i = 0; i < boxCount; i++) {
			if (i >= ratioLimitIndex) {
				ratioBoxes[i].setEnabled(false);
				if (ratioBoxes[i] == selectedRatio) {
					ratioBoxes[ratioLimitIndex - 1].setChecked(true);
				}
			} else {
				ratioBoxes[i].setEnabled(true);
			}
		}
		ratioBox1.setPrincipal(principal);
		ratioBox2.setPrincipal(principal);
		ratioBox3.setPrincipal(principal);
		ratioBox4.setPrincipal(principal);
		ratioBox5.setPrincipal(principal);
	}

	private void updateInterestText() {
		if (rateRule == null) {
			interestView.setText(getString(
					R.string.peizi_month_interest, "-"));
		} else {
			// The rate is scaled by 1000 before formatting, so 0.0125 becomes 12.5, rendered with
			// the "###.00" pattern.
			interestView.setText(getString(
					R.string.peizi_month_interest,
					FormatUtils.formatWithPattern(rateRule.interest_rate * 1000, "###.00")));
		}
	}

	final void updateTermText() {
		SpannableString spanString = new SpannableString(
				new StringBuilder()
						.append((termMonths > 0) ? termMonths : "—").append("个月")
						.toString());
		// The spans cover the last two characters, the month unit, so it shows at half size in the
		// light text color; with termMonths 3 the text is 3 followed by the unit.
		spanString.setSpan(new RelativeSizeSpan(0.5f), spanString.length() - 2,
				spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_light)),
				spanString.length() - 2, spanString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		termView.setText(spanString);
		// Runs after every term update so the rate follows the new term.
		refreshRate();
	}
}
