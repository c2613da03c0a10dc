/*
 * Offers the one-off novice trial. onCreate draws the loading state from status -1, then sends
 * "pz.judeg" for the status and palces fields, answered through NoviceStatusCallback, which is
 * built with this activity. The button opens payment with a fixed free PeiziPay. When that payment
 * returns RESULT_OK for REQUEST_PAY, this activity finishes as well.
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
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.bean.PeiziRules;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.GifView;

public class PeiziNoviceActivity extends BaseSecurityActivity {

	public static final int REQUEST_PAY = 10;

	@ViewInject(R.id.layout_novice)
	public View noviceLayout;

	@ViewInject(R.id.btn_novice)
	public View noviceButton;

	@ViewInject(R.id.loading)
	public GifView loadingGif;

	@ViewInject(R.id.places)
	public TextView placesText;

	@ViewInject(R.id.novice)
	public TextView noviceText;
	
	/**
	 * Remaining trial places; 0 in the open state shows the sold-out text.
	 */
	int places;

	int status = -1;

	ResultListener<Integer> judgeCallback = new NoviceStatusCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_novice);
		setupTitle();
		updateNoviceView(status, places);
		requestNoviceStatus();
	}

	private void setupTitle() {
		setTitle(R.string.title_activity_peizi_novice);
	}

	@OnClick(R.id.btn_novice)
	public void gotoPay(View novice) {
		// Loan type 0 is the novice case in PeiziPayActivity, with fixed values: principal 1,
		// ratio 2000, term 1 and rate 0.
		PeiziPay pay = new PeiziPay(0);
		pay.loan_principal = 1;
		pay.loan_ratio = 2000;
		pay.loan_term = 1;
		pay.interest_rate = 0.0;
		Navigator.startPeiziPay(PeiziNoviceActivity.this, pay, REQUEST_PAY);
	}

	public void requestNoviceStatus() {
		ApiRequest request = new ApiRequest(this, judgeCallback,
				PeiziRules.class, "pz.judeg");
		request.setRequestType(2);
		// Field names are sent spelled exactly as written, "palces" included.
		request.addResultField("status", int.class);
		request.addResultField("palces", int.class);
		request.send();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pay request with RESULT_OK closes this page; a cancel or any other code leaves
		// it open.
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			finish();
		}
	}

	// status: -1 loading, 1 already joined, 0 open
	void updateNoviceView(int status, int places) {
		// Loading only makes the button unclickable; it does not change enabled, and the places
		// text stays visible. Any status other than -1, 0 or 1 leaves every view as it was.
		if (status == -1) {
			noviceButton.setClickable(false);
			loadingGif.setVisibility(View.VISIBLE);
			noviceText.setVisibility(View.GONE);
			placesText.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			// In the blocked states the view stays clickable but disabled, and a disabled view
			// does not deliver clicks, so gotoPay cannot run.
			noviceButton.setClickable(true);
			noviceButton.setEnabled(false);
			loadingGif.setVisibility(View.GONE);
			noviceText.setVisibility(View.GONE);
			placesText.setVisibility(View.VISIBLE);
			placesText.setBackgroundResource(R.drawable.bg_peizi_novice_none);
			placesText.setText("你已参加过新手体验");
		} else if (status == 0) {
			loadingGif.setVisibility(View.GONE);
			placesText.setVisibility(View.VISIBLE);
			if (places == 0) {
				noviceButton.setClickable(true);
				noviceButton.setEnabled(false);
				noviceText.setVisibility(View.GONE);
				placesText.setBackgroundResource(R.drawable.bg_peizi_novice_none);
				placesText.setText("今天的名额已抢光，明天早上9:30准备好哦");
			} else {
				noviceButton.setClickable(true);
				noviceButton.setEnabled(true);
				noviceText.setVisibility(View.VISIBLE);
				placesText.setBackgroundResource(R.drawable.bg_peizi_novice_places);
				placesText
						.setText(getString(R.string.peizi_novice_places, places));
			}

		}
	}

}
