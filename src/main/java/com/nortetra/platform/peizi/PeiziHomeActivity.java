/*
 * Landing page for the peizi section. onCreate sets the title, installs TalentRotateListener on
 * the rotating talent card and sends "pz.index" for the talent_list and amount_available fields,
 * with TalentsCallback as the receiver. onTalentsLoaded reveals the money layout and, for a
 * non-empty list, the talent layout with one talent's mobile and description. The three buttons
 * each start another activity: novice, day or month.
 */
package com.nortetra.platform.peizi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziTalent;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.NumbersView;
import com.nortetra.platform.views.Rotate3dLayout;
import com.nortetra.platform.views.RoundImageView;

import java.util.ArrayList;

public class PeiziHomeActivity extends BaseSecurityActivity {

	@ViewInject(R.id.money_layout)
	public View moneyLayout;

	@ViewInject(R.id.talent_layout)
	public View talentLayout;

	@ViewInject(value = R.id.usable, parentId = R.id.money_layout)
	public NumbersView usableNumbers;

	@ViewInject(value = R.id.talent, parentId = R.id.talent_layout)
	public Rotate3dLayout talentRotate;

	@ViewInject(value = R.id.head, parentId = R.id.talent)
	private RoundImageView talentHead;

	@ViewInject(value = R.id.mobile, parentId = R.id.talent)
	private TextView talentMobile;

	@ViewInject(value = R.id.description, parentId = R.id.talent)
	private TextView talentDescription;

	@ViewInject(R.id.btn_novice)
	private View noviceButton;

	/**
	 * Read by showAmount as the number to display; it must hold an integer string by then.
	 */
	String amountText;
	
	ArrayList<PeiziTalent> talents = new ArrayList<PeiziTalent>();

	/**
	 * Index into the talents field of the talent currently on the card; it starts at the first
	 * entry.
	 */
	int talentIndex = 0;

	ResultListener<ArrayList<PeiziTalent>> talentsCallback = new TalentsCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_home);
		setupRotate();
		requestHomeData();
	}

	private void setupRotate() {
		setTitle(R.string.title_activity_peizi_home);
		talentRotate
				.setOnRotate3dListener(new TalentRotateListener(PeiziHomeActivity.this));
	}

	@OnClick(R.id.btn_novice)
	public void gotoNovice(View novice) {
		// Each button builds an explicit Intent to one activity class with no extras.
		Intent intent = new Intent();
		intent.setClass(PeiziHomeActivity.this, PeiziNoviceActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.btn_day)
	public void gotoDay(View day) {
		Intent intent = new Intent();
		intent.setClass(PeiziHomeActivity.this, PeiziDayActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.btn_month)
	public void gotoMonth(View day) {
		Intent intent = new Intent();
		intent.setClass(PeiziHomeActivity.this, PeiziMonthActivity.class);
		startActivity(intent);
	}

	void onTalentsLoaded(String amount, ArrayList<PeiziTalent> talents) {
		showAmount(amount);
		// The check is on the talents argument, but the entry shown comes from the talents field
		// at talentIndex, so the field must already hold at least talentIndex + 1 entries.
		if (talents != null && talents.size() > 0) {
			talentLayout.setVisibility(View.VISIBLE);
			showTalent(PeiziHomeActivity.this.talents.get(this.talentIndex));
		}
	}

	public void showAmount(String amount) {
		moneyLayout.setVisibility(View.VISIBLE);
		// Parses amountText, not the amount argument; a null or non-numeric amountText makes
		// Integer.valueOf throw NumberFormatException after the money layout is already visible.
		usableNumbers.setNumbers(FormatUtils.formatAmount(Integer.valueOf(amountText)));
	}

	void showTalent(PeiziTalent talent) {
		talentMobile.setText(talent.mobile);
		talentDescription.setText(talent.describe);
		talentRotate.setVisibility(View.VISIBLE);
	}

	private void resetTalentView() {

	}

	private void clearAmount() {

	}

	private void refreshHomeView() {

	}

	private void releaseHomeResources() {

	}

	public void requestHomeData() {
		ApiRequest request = new ApiRequest(this, talentsCallback,
				PeiziTalent.class, "pz.index");
		request.setRequestType(2);

		request.addResultField("talent_list", PeiziTalent.class);
		request.addResultField("amount_available", String.class);

		request.send();
	}

}
