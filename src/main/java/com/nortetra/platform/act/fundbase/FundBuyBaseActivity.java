/*
 * Shared base for fund purchase screens. initView binds the form views and picks the
 * available-amount endpoint for the product kind. requestBuyInfo fetches that data with
 * BuyInfoCallback as listener, while bindData shows the coupon and contract controls, formats the
 * amounts and hands the input to buyBean. Amount edits go through AmountTextWatcher, the coupon
 * choice comes back from ChooseCouponActivity into updateCouponText, and submitBuy passes id,
 * amount and coupon to PayManager. Both the back key and goBack open a confirmation dialog instead
 * of closing.
 */
package com.nortetra.platform.act.fundbase;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.account.ChooseCouponActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Coupon;
import com.nortetra.platform.bean.FundBuyBean;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.CurrencyEditText;

public abstract class FundBuyBaseActivity extends BaseSecurityActivity
{
	/**
	 * Set by initView to 0, 1 or 2; submitBuy switches on the same value to pick the payment call.
	 */
	public int buyType = 0;
	public String buyApi = "";
	public String buyApiVersion = "";

	public TextView availableView, amountView, amountTipView, amountYieldView, linkView, messageView;
	public CurrencyEditText amountInput;
	public Button submitButton;
	TextWatcher amountWatcher = new AmountTextWatcher(this);
	public View couponLayout;
	public TextView couponValueView;
	/**
	 * Null until a coupon is picked; while null, submitBuy sends a null coupon id and value.
	 */
	protected Coupon selectedCoupon;
	
	/**
	 * Starts as an empty bean. bindData and updateCouponText read it, so the fetched data must be
	 * in it before they run.
	 */
	protected FundBuyBean buyBean = new FundBuyBean();

	protected void initView(int type){
		availableView = (TextView) findViewById(R.id.available);
		availableView.setVisibility(View.GONE);
		amountView = (TextView) findViewById(R.id.jine);
        amountTipView = (TextView) findViewById(R.id.jine_tip);
        amountYieldView = (TextView) findViewById(R.id.jine_yuqi);
        linkView = (TextView)findViewById(R.id.link);
        messageView = (TextView)findViewById(R.id.message);
        amountInput = (CurrencyEditText) findViewById(R.id.buy_jine);
        submitButton = (Button) findViewById(R.id.submit);
        couponLayout = findViewById(R.id.coupon_layout);
        couponLayout.setOnClickListener(new FundBuyClickListener(this));
        couponValueView = (TextView) findViewById(R.id.coupon_value);
		
		buyType = type;
		// An unknown type leaves buyApi and buyApiVersion empty.
		switch (buyType) {
		case 0:// 定期宝
			buyApi = "licai.avamount";
			buyApiVersion = "1.3";
			break;
		case 1:// 多多宝
			buyApi = "dd.avamount";
			buyApiVersion = "1.0";
			break;
		case 2:// 活期宝
			buyApi = "hq.buyAmount";
			buyApiVersion = "1.0";
			break;
		}
		setTitle(this.getResources().getString(R.string.fundbuy_title));
		// The link target is CONTRACT_DEMO_URL with the product id appended; for example, id 123
		// gives CONTRACT_DEMO_URL + "123".
		TextSpanUtils.appendLink(linkView, "《示例金融注册及服务协议》", AppConfig.CONTRACT_DEMO_URL+this.getIntent().getStringExtra("id"));
        
    }
	
	public void requestBuyInfo() {
		showLoading();
		presenter = new ApiRequest(this, buyCallback, FundBuyBean.class, buyApi);
		presenter.setRequestType(2);
		presenter.setLogTag("zww");
		presenter.addParam("v", buyApiVersion);
		presenter.addParam("id", this.getIntent().getStringExtra("id"));
		presenter.send();
	}
	
	ResultListener<FundBuyBean> buyCallback = new BuyInfoCallback(this);
	
	protected void bindData() {
		// Coupons are shown only when the coupons flag is set and the ticket list is non-empty; a
		// null list counts as empty.
		if (!buyBean.coupons||buyBean.ticket == null||buyBean.ticket.size()<=0) {
			couponLayout.setVisibility(View.GONE);
		} else {
			couponLayout.setVisibility(View.VISIBLE);
		}
		// 设置投资协议
		if (!TextUtils.isEmpty(buyBean.contract_link)) {
			// The contract button is only made visible here and never hidden, so with an empty
			// contract_link it keeps its layout state.
			rightButton1.setVisibility(View.VISIBLE);
			rightButton1.setText("投资协议范本");
			rightButton1.setTextColor(this.getResources().getColor(R.color.text_color_link));
			rightButton1.setOnClickListener(new ContractLinkClickListener(this));
		}
		
	    // availableView was hidden in initView, so on screen only amountView's value appears; both
	    // use the dark colour and a 1.2 size factor.
	    TextSpanUtils.appendStyledText(availableView, getResources().getColor(R.color.text_color_dark), 1.2f, FormatUtils.formatAmount(Float.valueOf(buyBean.available)));
	    TextSpanUtils.appendStyledText(amountView, getResources().getColor(R.color.text_color_dark), 1.2f, FormatUtils.formatAmount(Float.valueOf(buyBean.available_amount)));
	    
	    // Focus is enabled and requested before the watcher is attached, so the field is ready for
	    // typing once data is bound.
	    amountInput.setFocusable(true);
	    amountInput.setFocusableInTouchMode(true);
	    amountInput.requestFocus();
	    // The watcher is attached only after data is bound, and the same instance is handed to
	    // buyBean.init.
	    amountInput.addTextChangedListener(amountWatcher);

	    buyBean.init(amountInput, amountTipView, amountYieldView, submitButton, amountWatcher);
	}
	
	protected abstract void onAmountChanged(double availableAmount);
	
	protected void submitBuy(String payPwd) {
		// FundPayCallback receives the payment outcome; coupon id and value stay null when no
		// coupon is selected.
		PayManager payManager = PayManager.createInstance(new FundPayCallback(this));
		String couponId = null;
		String couponValue = null;
		if (selectedCoupon != null) {
			couponId = selectedCoupon.id;
			couponValue = String.valueOf(selectedCoupon.value);
		}
		switch (buyType) {
		case 0:// 定期宝
			UmengStats.logEventWithEntrance(getContext(), "pay", "dingqi", null);
			// Only the regular product passes payPwd to PayManager; the other two kinds call
			// without it.
			payManager.buyLicaiWithRebate(this, this.getIntent().getStringExtra("id"), amountInput.getCurrencyStr(), payPwd, couponId, couponValue);
			break;
		case 1:// 多多宝
			UmengStats.logEventWithEntrance(getContext(), "pay", "duoduo", null);
			payManager.buyDdWithRebate(this, this.getIntent().getStringExtra("id"), amountInput.getCurrencyStr(), couponId, couponValue);
			break;
		case 2:// 活期宝
			UmengStats.logEventWithEntrance(getContext(), "pay", "huoqi", null);
			payManager.buyHqWithRebate(this, this.getIntent().getStringExtra("id"), amountInput.getCurrencyStr(), couponId, couponValue);
			break;
		}
	}
	
	// 放弃购买弹出提示
	@Override
    public void onBackPressed() {
    	showAbandonDialog();
    }
    
    @Override
    public void goBack() {
    	showAbandonDialog();
    }
    
    private void showAbandonDialog() {
    	// Both onBackPressed and goBack end here, so neither closes the screen directly;
    	// CancelDialogListener receives the dialog's button events.
    	CommonDialogFragment.getInstance("放弃购买",
    			"确定要放弃购买高收益理财产品吗？", "取消", "放弃", new CancelDialogListener(this)).show(getSupportFragmentManager(), "dialog");
    }
    
    protected void openCouponList() {
    	Intent intent = new Intent(this, ChooseCouponActivity.class);
		// onActivityResult checks for the same request code. The extras carry the tickets, the
		// current amount and the current coupon, which may be null.
		intent.putParcelableArrayListExtra("tickets", buyBean.ticket);
		intent.putExtra("amount", amountInput.getCurrency());
		intent.putExtra("check", selectedCoupon);
		this.startActivityForResult(intent, 8193);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the coupon request changes the choice; a cancelled picker
		// keeps the previous coupon.
		if (8193 == requestCode && resultCode == RESULT_OK) {
			// If the checked extra is absent, getParcelableExtra returns null, so selectedCoupon
			// is cleared and the not-selected text is shown.
			selectedCoupon = data.getParcelableExtra("checked");
			this.updateCouponText(true);
		}
	}
    

	void updateCouponText(boolean isClicked) {
		if (selectedCoupon != null) {
			// Type 1 shows the value with two decimals (5 shows as 5.00) and passes 0 as
			// getInCome's second argument. Type 2 passes the coupon value there. Any other type
			// changes neither the text nor the yield.
			if (selectedCoupon.type == 1) {
				// 红包
				couponValueView.setText(getString(R.string.buy_coupon_value, FormatUtils.formatWithPattern(selectedCoupon.getValue(), "###0.00")));
				buyBean.getInCome(amountInput.getCurrency(), 0, amountYieldView);
			} else if (selectedCoupon.type == 2) {
				// 加息券
				couponValueView.setText(getString(R.string.buy_addrate_value, FormatUtils.stripTrailingZeros2(selectedCoupon.value)));
				buyBean.getInCome(amountInput.getCurrency(), selectedCoupon.getValue(), amountYieldView);
			}
		} else {
			// onActivityResult passes true, so a picker that returns no coupon shows 未选择 instead
			// of the default none text.
			if(isClicked){
				// 选择按钮
				couponValueView.setText("未选择");
			}else{
				// 选择按钮
				couponValueView.setText(R.string.buy_coupon_none);
			}
			buyBean.getInCome(amountInput.getCurrency(), 0, amountYieldView);
		}
	}
}
