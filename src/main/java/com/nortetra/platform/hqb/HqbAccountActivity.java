/*
 * Shows the user's current-account summary: today's earnings, held assets, total earnings and a
 * line chart. The data comes from one ApiRequest, which is sent again on pull-to-refresh. onCreate
 * builds the views and sends the first request, and the result arrives through dataCallback.
 * showAccount then fills the views from the account field, which the redeem button also reads. The
 * request hooks stop the refresh spinner, and on failure or error they replace the chart's empty
 * text with a retry prompt, while the remaining handlers, bound by the xUtils Event annotations,
 * move to related screens.
 */
package com.nortetra.platform.hqb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.HqbAccountBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;
import com.nortetra.platform.views.UIButton;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "hqb_account")
public class HqbAccountActivity extends BaseSecurityActivity {

	@ViewInject(R.id.contentView)
	View contentView;

	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.earnings)
	MoneyTextView earningsView;

	@ViewInject(R.id.amount)
	MoneyTextView amountView;

	@ViewInject(R.id.total_earnings)
	MoneyTextView totalEarningsView;

	@ViewInject(R.id.chart)
	public LineChart chart;

	@ViewInject(R.id.redeem)
	UIButton redeemButton;

	@ViewInject(R.id.invest)
	UIButton investButton;

	HqbAccountBean account;

	int highlightedIndex = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be added before initViews and the chart call, since both use injected
		// views that come from it.
		addContentLayout(R.layout.activity_hqb_account);
		initViews();
		// This placeholder shows on the chart until data arrives; the failure and error hooks
		// below replace it with a prompt to pull down and retry.
		chart.setNoDataText("数据加载中...");
		showLoading(false);
        loadAccount();
	}

	private void initViews() {
		setTitle(getTitle());  //设置topBar 标题
		swipeRefresh.setOnRefreshListener(new HqbAccountRefreshListener(this)); //刷新监听
	}
	

	/**
	 * 加载数据callBackListener
	 */
	ResultListener<HqbAccountBean> dataCallback  = new HqbAccountResultCallback(this);
	
	  /**
     * 发起请求
     */
    public void loadAccount(){
    	// A new request object is built on each call, so a pull-to-refresh sends a fresh request
    	// with the same endpoint and version parameter.
    	presenter = new ApiRequest(this, dataCallback,HqbAccountBean.class, "Hq.hqhomeindex");
    	presenter.setRequestType(2);
    	presenter.addParam("v","1.0");
    	presenter.setLogTag("dlp");
    	presenter.send();
	}
    
	/**
	 * 请求结束，停止刷新
	 */
    @Override
    public void onRequestFinish(int totalCount) {  
    	super.onRequestFinish(totalCount);
    	// Stops the pull-to-refresh spinner once the request ends, so the gesture can be repeated.
    	swipeRefresh.setRefreshing(false);
    }
    
    /***
     * 请求失败的刷新友好提示
     */
    @Override
    public void onRequestFailed(int totalCount, String res) {
    	super.onRequestFailed(totalCount, res);
    	chart.setNoDataText("网络似乎不太好哦，请下拉刷新重试~");
    }
    
    /***
     * 请求错误的刷新友好提示
     */
    @Override
    public void onRequestError(int totalCount, int errorCode, String msg) {
    	super.onRequestError(totalCount, errorCode, msg);
    	chart.setNoDataText("网络似乎不太好哦，请下拉刷新重试~");
    }

	/**
	 * 填充数据
	 */
	final void showAccount() { 
		if(contentView.getVisibility()==View.INVISIBLE&&contentView.getVisibility()==View.VISIBLE){
		}
    	// Reads the account field, so it must hold a non-null bean before this runs.
    	earningsView.setMoney(account.earnings_today);
    	amountView.setMoney(account.assets);
    	totalEarningsView.setMoney(account.earnings);
        FundCurrentDetailActivity.setupChart(this, chart, account.coord, account.node);
		chart.setOnChartValueSelectedListener(new HqbAccountChartListener(this));
	}

	@Event(R.id.services)
	private void onAboutClick(View v) {
		Navigator.dispatchUrl(this, "http://m.platform.example/about/index/page/11?ac=hq");
	}

	@Event(R.id.redeem)
	private void onRedeemClick(View v) {

		// Taps before the account has loaded do nothing.
		if (account == null) {
			return;
		}
		boolean empty=false;
		// Thousands separators are stripped before parsing, and the result is only compared with
		// zero. For example, "1,200.50" becomes "1200.500", which parses to 1200.5, so the redeem
		// screen opens; empty text or "0.00" counts as zero.
		double money = TextUtils.isEmpty(account.assets) ? 0 : Double.valueOf(account.assets.replace(",","")+"0");
		if (money == 0) {
			empty = true;
		}
		if (empty) {
			// With zero assets, a dialog offers to go and invest instead of opening the redeem
			// screen.
			CommonDialogFragment.getInstance("温馨提示", "您当前没有可赎回的资产哦，赶紧去投资吧。", "去投资", "下次",
					new HqbAccountDialogListener(HqbAccountActivity.this)).show(getSupportFragmentManager(), "");
		} else {
			Intent intent = new Intent(this, FundCurrentRedeemActivity.class);
			startActivity(intent);
		}
	}

	@Event(R.id.invest)
	private void onInvestClick(View v) {
		Navigator.openMainSubTab(this, 2);
	}

	@Event(R.id.rules)
	private void onRulesClick(View v) {
		Navigator.openHqbDetailTab0(this);
	}

	@Event(R.id.rates)
	private void onRatesClick(View v) {
		Intent i = new Intent(this, HqbRatesActivity.class);
		startActivity(i);
	}

	@Event(R.id.help)
	private void onInvestDetailClick(View v) {
		Navigator.openHqbDetailTab1(this);
	}

	@Event(R.id.detail)
	private void onDetailClick(View v) {
		// Goes to the same detail tab as the rules entry.
		Navigator.openHqbDetailTab0(this);
	}

}
