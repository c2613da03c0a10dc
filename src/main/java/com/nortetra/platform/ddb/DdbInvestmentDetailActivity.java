/*
 * Shows the detail of one investment, using the "id" and "type" intent extras to label the amount
 * as held or redeemed and to pick the first page of a two-page pager (earnings, transactions)
 * under a collapsible header. Scroll events from the list on the visible page move the header up.
 * The same capped offset is copied to the other cached pages so their lists line up with it.
 * onStateLoaded (DdbStateCallback) fills in the amount, the redeem button and the contract button.
 * Tapping redeem opens the redeem screen, and a RESULT_OK from it closes this activity with
 * RESULT_OK as well.
 */
package com.nortetra.platform.ddb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.view.ViewHelper;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.PopupWindow;
import com.nortetra.platform.views.scrollview.CacheFragmentStatePagerAdapter;
import com.nortetra.platform.views.scrollview.ObservableListView;
import com.nortetra.platform.views.scrollview.ScrollUtils;
import com.nortetra.platform.views.scrollview.Scrollable;
import com.nortetra.platform.views.scrollview.SlidingTabLayout;
import com.nortetra.platform.views.scrollview.SpaceWithLayoutBaseFragment;

public class DdbInvestmentDetailActivity extends BaseSecurityActivity implements DdbStateCallback {
	
	@ViewInject(R.id.amount_lable)
	private TextView amountLabel;
	@ViewInject(R.id.amount_number)
	private MoneyTextView amountNumber;
	@ViewInject(R.id.btn_redeem)
	private Button redeemButton;
	
	/**
	 * Pixel heights read once in onCreate. The header may move up by at most headerHeight -
	 * tabHeight, so the tab strip stays on screen.
	 */
	private ViewPager viewPager;
	private InvestmentPagerAdapter pagerAdapter;
	private int headerHeight;
	private int tabHeight;

	/**
	 * Values of the "type" extra. Missing or unknown values are treated as TYPE_HOLD for the
	 * label, and anything but TYPE_HOLD opens the second page.
	 */
	public static final int TYPE_HOLD = 0;
	public static final int TYPE_REDEEM = 1;
	private String investId;

	private int type;
	private SlidingTabLayout tabLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_ddb_investment_detail);
		// initViews looks up the title-bar views. The injected fields such as amountLabel are only
		// set once ViewUtils.inject has run, so nothing before that line may touch them.
		initViews();
		ViewUtils.inject(this);
		
		investId = getIntent().getStringExtra("id");
		type = getIntent().getIntExtra("type", TYPE_HOLD);
		if (type == TYPE_HOLD){
			amountLabel.setText("持有金额(元)");
			
		}
		else {
			amountLabel.setText("赎回金额(元)");
		}
		initTitleBar();

		// The adapter keeps investId so every page it creates loads data for the same investment.
		pagerAdapter = new InvestmentPagerAdapter(getSupportFragmentManager(), investId);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setCustomTabView(R.layout.tab_indicator_orange, R.id.name);
		tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator));
		tabLayout.setDistributeEvenly(true);
		tabLayout.setViewPager(viewPager);
		// Hold opens the earnings page (index 0), redeem opens the transactions page (index 1),
		// matching the order of TITLES.
		if (type == TYPE_HOLD){
			viewPager.setCurrentItem(0);
		}
		else {
			viewPager.setCurrentItem(1);
		}
		// Registered only after the pager and tab layout are wired, since the listener is attached
		// to the tab layout.
		ScrollUtils.addOnGlobalLayoutListener(tabLayout,new ScrollListener(this));
	}

	/**
	 * Routes clicks on the title-bar buttons to this activity's own click handling.
	 */
	private void initViews(){
		titleBar = (RelativeLayout)findViewById(R.id.titleBar);
		leftButton = (TextView)findViewById(R.id.btnLeft);
		rightButton1 = (TextView)findViewById(R.id.btnRight1);
		rightButton2 = (TextView)findViewById(R.id.btnRight2);
		
		leftButton.setOnClickListener(this);
		rightButton1.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
	}
	
	private void initTitleBar(){
		setTitle(getTitle());
		
		SpannableStringBuilder ssb = new SpannableStringBuilder("投资协议");
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rightButton1.setText(ssb);
		// Stays hidden until onStateLoaded receives a state whose contract_display is nonzero.
		rightButton1.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh popup on each call and anchors it under rightButton1, the contract button.
	 * Both menu entries share one ContractMenuClickListener, which holds the popup.
	 */
	@Override
	public void showPopup() {
		super.showPopup();

		View v = LayoutInflater.from(this).inflate(R.layout.popup_investmentdetail, null);
		PopupWindow popupWindow = new PopupWindow(this, v);
		ContractMenuClickListener l = new ContractMenuClickListener(this, popupWindow);
		v.findViewById(R.id.menu_checkcontract).setOnClickListener(l);
		v.findViewById(R.id.menu_sendemail).setOnClickListener(l);

		popupWindow.showAsDropDown(rightButton1);
	}

	/**
	 * Acts only when the event comes from the scroll view of the page now shown, so echoes from
	 * pages updated by propagateScroll are ignored.
	 */
	public void onScrollChanged(int scrollY, Scrollable scrollable) {
		SpaceWithLayoutBaseFragment fragment = (SpaceWithLayoutBaseFragment) pagerAdapter.getItemAt(viewPager.getCurrentItem());
		if (fragment == null) {
			return;
		}
		View view = fragment.getView();
		if (view == null) {
			return;
		}

		Scrollable s = (Scrollable) view.findViewById(R.id.scroll);
		if (s == null || s != scrollable) {
			return;
		}

		// Caps the offset where the header stops. Example: headerHeight 300, tabHeight 50, scrollY
		// 400 gives 250.
		int adjustedScrollY = Math.min(scrollY, headerHeight - tabHeight);
		translateHeader(adjustedScrollY, false);
		propagateScroll(adjustedScrollY);
	}

	void translateHeader(int adjustedScrollY, boolean animated) {
		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		LinearLayout header = (LinearLayout) findViewById(R.id.header);
		// Clamps -adjustedScrollY into [tabHeight - headerHeight, 0]. With the numbers above, -250
		// lies inside that range and is used as is.
		float newY = ScrollUtils.getFloat(-adjustedScrollY, tabHeight - headerHeight, 0);
		// moves the header up with the scroll, no further than leaves the tabs visible
		ViewHelper.setTranslationY(header, newY);
	}
	
	/**
	 * Stores the offset in the adapter so pages created later start at it, then pushes it into the
	 * other live pages. The current page is skipped because it is the source of the scroll.
	 */
	private void propagateScroll(int adjustedScrollY) {
		pagerAdapter.setScrollY(adjustedScrollY);
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (i == viewPager.getCurrentItem()){
				continue;
			}
			SpaceWithLayoutBaseFragment f = (SpaceWithLayoutBaseFragment) pagerAdapter.getItemAt(i);
			if (f == null) {
				continue;
			}
			
			// Pages whose view is not built yet are skipped here and get the stored offset when
			// the adapter creates them.
			if (f.getView() != null){
				f.setScrollY(adjustedScrollY, headerHeight);
				f.updateFlexibleSpace(adjustedScrollY);
			}
		}
	}
	 
	/**
	 * Two fixed pages titled from TITLES. scrollY holds the last shared offset so a newly created
	 * page starts at the same header position.
	 */
	private static class InvestmentPagerAdapter extends CacheFragmentStatePagerAdapter {

		private static final String[] TITLES = new String[] { "每日收益", "交易详情" };
		private int scrollY;
		private String investId;

		public InvestmentPagerAdapter(FragmentManager fm, String id) {
			super(fm);

			investId = id;
		}

		public void setScrollY(int scrollY) {
			this.scrollY = scrollY;
		}

		@Override
		protected Fragment createItem(int position) {
			SpaceWithLayoutBaseFragment<ObservableListView> f;
			// getCount is 2, so only positions 0 and 1 arrive here: 0 builds the earnings list and
			// any other value builds the transaction list.
			switch (position % 4) {
			case 0:
				f = EarningsListFragment.newInstance(investId, 0);
				break;
			default:
			case 1:
				f = TransactionListFragment.newInstance(investId, 0);
				break;
			}

			// Hands the latest shared offset to the new page before it is shown.
			f.setArguments(scrollY);
			return f;
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

	
	/**
	 * Null until onStateLoaded has run. onRedeemClick passes it on as it is.
	 */
	DdbStateBean state;
	
	/**
	 * Redeem is shown only when state.state is 0. It is enabled with "赎回" when redemption is
	 * allowed. Otherwise it is disabled and shows unRedeemInfo as its text. Any other state hides
	 * it.
	 */
	@Override
	public void onStateLoaded(DdbStateBean state) {
		this.state = state;
		amountNumber.setMoney(state.hold_amount);
		
		if (state.state == 0){
			redeemButton.setVisibility(View.VISIBLE);
			if (state.redemption){
				redeemButton.setEnabled(true);
				redeemButton.setText("赎回");
			}
			else {
				redeemButton.setEnabled(false);
				redeemButton.setText(state.unRedeemInfo);
			}
			
		}
		else {
			redeemButton.setVisibility(View.GONE);
		}
		// A zero contract_display keeps the contract button hidden, and any other value shows it.
		if (state.contract_display == 0){
			rightButton1.setVisibility(View.GONE);
		}
		else {
			rightButton1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ties the redeem screen's result back to onActivityResult.
	 */
	private static final int REQUEST_CODE_SIGN = 0x1001;
	
	@OnClick({R.id.btn_redeem})
	private void onRedeemClick(View view){
		Navigator.openDdbRedeem(this, investId, state, REQUEST_CODE_SIGN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info("DdbInvest        onActivityResult "+requestCode+" "+resultCode);
		// Only a RESULT_OK coming back from the redeem screen ends this activity, and that result
		// is passed on to this activity's caller.
		if (requestCode == REQUEST_CODE_SIGN && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
}
