/*
 * Shared base for fund detail screens of three product kinds. setFundType picks the detail and
 * check-buy endpoints, their versions and the bean class. Each onResume then sends the detail
 * request, whose DetailResultCallback fills fundBean and calls the subclass's bindDetail.
 * updateStatus shows one buy button for a status and may start a countdown on timerView. The
 * listener classes in this package call back into its methods, and leaving by back key or title
 * bar hands fundBean and the list position back to the caller.
 */
package com.nortetra.platform.act.fundbase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.common.ShareHelper;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.views.NumTextView;

// 基金详情的基类
public abstract class FundBaseActivity extends BaseSecurityActivity
{
	// 基金类型 0：定期宝，1：多多宝，2：活期宝
	public int fundType = 0;
	
	// 请求依赖的接口,版本信息
	public String detailApi = "";
	public String detailVersion = "";
	public String checkBuyApi = "";
	public String checkBuyVersion = "";
	
	// 数据相关
	public Class beanClass = null;
	/**
	 * Null until the first detail response arrives. updateStatus, startCountDown, requestCheckBuy
	 * and buildRemainHint read it without a null check, so they must only run after that.
	 */
	public FundBaseBean fundBean;
	
	// 倒计时的view
	public NumTextView timerView;
	
	/**
	 * Filled by initViews. updateStatus hides every entry before showing one, so initViews must
	 * run before the first status update.
	 */
	View[] buyButtons; 
	
	/******************************以下与产品类型相关，初始化相应的参数*************************/
	
	public void setFundType(int fundType) {
		this.fundType = fundType;
		// A value other than 0, 1 or 2 leaves the previous endpoint strings and beanClass
		// unchanged, which are empty and null by default.
		switch (this.fundType) {
		case 0:// 定期宝
			detailApi = "licai.lcdetail";
			detailVersion = "1.2";
			checkBuyApi = "licai.checkBuy";
			checkBuyVersion = "1.3";
			beanClass = FundRegularBean.class;
			break;
		case 1:// 多多宝
			detailApi = "dd.show";
			detailVersion = "1.0";
			checkBuyApi = "dd.checkBuy";
			checkBuyVersion = "1.0";
			beanClass = FundDDBean.class;
			break;
		case 2:// 活期宝
			detailApi = "hq.hqdetail";
			detailVersion = "1.0";
			checkBuyApi = "hq.allowInvest";
			checkBuyVersion = "1.0";
			beanClass = FundCurrentBean.class;
			break;
		}
		LogUtil.info(detailApi+"--"+detailVersion);
	}
    
	// 由子类实现：按状态显示提示，以及详情加载完成后的处理
	protected abstract void updateRemainHint(int status);
	protected abstract void bindDetail();
	
    public void initViews() {
		
		timerView = (NumTextView) findViewById(R.id.timer);
		
		// Title-bar back goes through finishWithResult like the hardware back key, so both paths
		// return fundBean.
		titleBar.findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener(this));
		TextView shareBtn=(TextView) titleBar.findViewById(R.id.btnRight1);
		
		shareBtn.setText("分享");
		shareBtn.setTextColor(getResources().getColor(R.color.text_color_link));
		shareBtn.setOnClickListener(new ShareClickListener(this));
		
		// updateStatus relies on this order: index 0 gets the check-buy listener, 1 the remind
		// listener and start-time text, 3 must be a TextView because its text is changed, and 4 is
		// shown only for status 100.
		buyButtons = new View[5];
		buyButtons[0] = findViewById(R.id.btn_buy_0);
		buyButtons[1] = findViewById(R.id.btn_buy_1);
		buyButtons[2] = findViewById(R.id.btn_buy_2);
		buyButtons[3] = findViewById(R.id.btn_buy_3);
		buyButtons[4] = findViewById(R.id.btn_buy_4);
		
	}
    
    @Override 
	protected void onResume() {
		super.onResume();
    	// The detail is fetched again each time the activity returns to the foreground, not only
    	// when it is created.
    	requestDetail();
	};
    
    /**
     * 请求详情
     */
    private void requestDetail() {
    	// beanClass, detailApi and detailVersion come from setFundType, which must have been
    	// called before the first onResume.
    	presenter = new ApiRequest(this, detailCallback, beanClass, detailApi);
 		presenter.setRequestType(2);
 		presenter.setLogTag("zww");
 		presenter.addParam("v", detailVersion);
 		// The product id comes from the launching intent's id extra; requestRemind sends the same
 		// extra as productId.
 		presenter.addParam("id", getIntent().getStringExtra("id"));
 		presenter.setUnexpectedResultListener(new FinishOnErrorCallback(this));
 		presenter.send();
	}
    
    /**
     * One listener instance is created with the activity and serves every detail request it sends.
     */
    ResultListener<FundBaseBean> detailCallback = new DetailResultCallback(this);
    
	void showErrorAndFinish(String msg) {
		this.showToast(msg);
		finish();
	}

	public void updateStatus(int status) {
		updateRemainHint(status);
		// Status 100 only changes the buttons and is never written to fundBean.status.
		if (status != 100) {
			fundBean.status = status;// 记得设置，更新列表的状态
		}
		// Every button is hidden first, so at most one is visible afterwards; a status outside the
		// switch leaves all five hidden.
		for (int i = 0; i <buyButtons.length; i++) {
			buyButtons[i].setVisibility(View.GONE);
		}
		switch (status) {
		case 0:
			buyButtons[0].setVisibility(View.VISIBLE);
			findViewById(R.id.btn_buy_0).setOnClickListener(
					new BuyClickListener(this));
			break;
		case 1:
			buyButtons[1].setVisibility(View.VISIBLE);
			TextView timerTxv=(TextView) findViewById(R.id.btn_buy_1_txt);
			// public_time is in seconds. Multiplying by the long 1000L forces long arithmetic, so
			// 1500000000 becomes 1500000000000 ms without int overflow.
			timerTxv.setText(NumTextView.toLongDateString(fundBean.public_time*1000L)+"开始");
			findViewById(R.id.btn_buy_1).setOnClickListener(
					new RemindClickListener(this));
			startCountDown();
			break;
		case 2:
			buyButtons[2].setVisibility(View.VISIBLE);
			startCountDown();
			break;
		case 3:
			buyButtons[3].setVisibility(View.VISIBLE);
			break;
		case 4:
			buyButtons[3].setVisibility(View.VISIBLE);
			((TextView)buyButtons[3]).setText("回款中");
			break;
		case 5:
			buyButtons[3].setVisibility(View.VISIBLE);
			((TextView)buyButtons[3]).setText("回款完毕");
			break;
		case 100:
			buyButtons[4].setVisibility(View.VISIBLE);
			break;
		}
	}
	public void startCountDown() {
		timerView.setCountDownListener(new CountDownHandler(this));
		// The cast to long comes before multiplying, so both second values become millisecond
		// longs without int overflow.
		timerView.setTime((long)fundBean.public_time*1000,(long)fundBean.serverTime*1000);
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	protected void finishWithResult() {
		// Without a loaded bean no result is set, so the caller receives the default
		// RESULT_CANCELED.
		if (fundBean != null) {
			Intent data = new Intent();
			// The position is echoed from the launching intent, with -1 when the launcher supplied
			// none, so the caller can tell which row the returned bean belongs to.
			data.putExtra("position",getIntent().getIntExtra("position", -1));
			data.putExtra("obj", fundBean);
			this.setResult(RESULT_OK, data);
		}
		finish();
	}
	
	protected void requestRemind(int requestCode) {
		 presenter = new ApiRequest(this, new FailureCallback(this), String.class, "licai.remind");
		 presenter.setRequestType(6);
		 // tp is fundType as a decimal string; for example, fund type 2 is sent as "2".
		 presenter.addParam("tp", String.valueOf(fundType));
		 presenter.addParam("productId", this.getIntent().getStringExtra("id"));
		 presenter.setLogTag("zww");
		 presenter.send();
	}
	
	protected void requestCheckBuy() {
		// fundBean must already be loaded because its id is sent. BuyClickListener only calls this
		// for a logged-in user.
		presenter = new ApiRequest(this, new BuyResultCallback(this), String.class, checkBuyApi);
		 presenter.setRequestType(0);
		 presenter.setUnexpectedResultListener(new ErrorResultCallback(this)); 
		 presenter.addParam("id",fundBean.id);
		 presenter.addParam("v", checkBuyVersion);
		 presenter.setLogTag("zww");
		 presenter.send();
	}
	// 显示剩余投资基金
	protected String buildRemainHint(String remain) {
		// Statuses 1 and 2 show the period's total and any other status shows the amount left. For
		// example, remain "5000" gives 本期金额5000元 or 本期还剩5000元.
		if (fundBean.status==1||fundBean.status==2) {
			return "本期金额"+remain+"元";
		}else {
			return "本期还剩"+remain+"元";
		}
	}
	
	
	public void loadImageWithLink(ImageView imageView,String src,String link){
		// Without a source URL the view is hidden and gets no click listener. With one,
		// ImageLoadCallback sizes and sets the bitmap when loading succeeds, and a tap dispatches
		// link.
		if (!TextUtils.isEmpty(src)) {
			org.xutils.x.image().loadDrawable(src, null, new ImageLoadCallback(this,imageView));
			imageView.setOnClickListener(new UrlClickListener(this, link));
		}else {
			imageView.setVisibility(View.GONE);
		}
	}
	
	public void share() {
		// Both the bean and its share block must be present. This also covers a tap before the
		// detail has loaded, since DetailResultCallback only hides the button after a response.
		if (fundBean != null && fundBean.share != null) {
			ShareHelper.getInstance().shareToWeixin(null, this,
					fundBean.share.shareTitle, fundBean.share.shareContent, fundBean.share.shareImage,
					fundBean.share.shareLink);
		} else {
			this.showToast(getString(R.string.net_error1));
		}
	}
	
	;

}
