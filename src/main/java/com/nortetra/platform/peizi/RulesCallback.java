package com.nortetra.platform.peizi;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PeiziRules;

/**
 * Stores the monthly contract rules, shows the principal range and reapplies the ratio boxes and
 * the rate.
 */
class RulesCallback implements ResultListener<PeiziRules> {

	final PeiziMonthActivity activity;

	RulesCallback(PeiziMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(PeiziRules result, Object... args) {
		activity.rules = result;
		activity.tipView.setText("最小本金" + result.loan_amount_from + "，最大本金" + (result.loan_amount_to - 1));
		activity.updateRatioBoxes();
		activity.refreshRate();
	}
}
