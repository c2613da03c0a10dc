/*
 * Ends an existing peizi contract in two server steps. onCreate takes the PeiziDetail from the
 * "peizi" extra and immediately sends "pz.finish" with its id, asking for the total,
 * principal_profit and fees_back fields. The reply goes to FinishInfoCallback, which is built with
 * this activity. updateViews copies the three string fields into their views, and the confirm
 * button sends "pz.dofinish" for the same id to FinishActionCallback.
 */
package com.nortetra.platform.peizi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziDetail;

public class PeiziFinishActivity extends BaseSecurityActivity {

	@ViewInject(R.id.total_money)
	private TextView totalMoneyView;

	@ViewInject(R.id.principal_profit)
	private TextView principalProfitView;

	@ViewInject(R.id.fees_back)
	private TextView feesBackView;

	PeiziDetail detail;
	
	/**
	 * The three texts start as null and are shown unchanged by updateViews, so they must be
	 * assigned before it runs to show anything.
	 */
	String totalMoney;
	
	String principalProfit;
	
	String feesBack;

	ResultListener<String> finishInfoCallback = new FinishInfoCallback(this);

	ResultListener<String> finishActionCallback = new FinishActionCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_finish);
		// Must not be missing: both requests read detail.id, so a null extra fails in
		// requestFinishInfo right after.
		detail = (PeiziDetail) getIntent().getSerializableExtra("peizi");
		requestFinishInfo();
	}
	
	final void updateViews(){
		totalMoneyView.setText(totalMoney);
		principalProfitView.setText(principalProfit);
		feesBackView.setText(feesBack);
	}

	@OnClick(R.id.confirm)
	protected void onConfirmClick(View confirmBtn) {
		requestFinish(detail.id);
	}

	public void requestFinishInfo() {
		ApiRequest request = new ApiRequest(this, finishInfoCallback,
				String.class, "pz.finish");
		request.setLogTag("dlp");
		request.addParam("id", String.valueOf(detail.id));
		request.addResultField("total", String.class);
		request.addResultField("principal_profit", String.class);
		request.addResultField("fees_back", String.class);
		request.send();
	}

	public void requestFinish(String peiziId) {
		ApiRequest request = new ApiRequest(this, finishActionCallback,
				String.class, "pz.dofinish");
		request.setLogTag("dlp");
		request.addParam("id", peiziId);
		request.setRequestType(1);
		request.send();
	}

}
