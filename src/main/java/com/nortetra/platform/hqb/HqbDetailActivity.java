/*
 * Hosts three swipeable tabs of current-account detail (earnings, deals and fund direction) in a
 * ViewPager headed by a SlidingTabLayout. One LinkedHashMap supplies both titles and pages, and
 * its insertion order fixes each page's position. The "tab" intent extra picks the page shown
 * first. The earnings and deals fragments report the loaded state back through HqbStateListener.
 * onStateLoaded uses that state to show or hide the top-bar contract button, which opens the popup
 * menu.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortetra.platform.R;
import com.nortetra.platform.act.FundDirectionFragment;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.HqbStateBean;
import com.nortetra.platform.views.PopupWindow;
import com.nortetra.platform.views.scrollview.SlidingTabLayout;

import java.util.LinkedHashMap;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

public class HqbDetailActivity extends BaseSecurityActivity implements HqbStateListener{

	/**
	 * These positions follow the insertion order in initViews, where earnings is put first and
	 * deals second.
	 */
	public static final int TAB_EARNINGS = 0;

	public static final int TAB_DEALS = 1;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    
    private TabPagerAdapter pagerAdapter;
    
    @ViewInject(R.id.tabs)
    private SlidingTabLayout tabs;

	HqbStateBean state;
	
	private int initialTab;

	private String productId;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops the fragments the support FragmentManager saved, so only the new instances created
		// in initViews are attached after a restore.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		// Defaults to the earnings tab when the extra is absent.
		initialTab = getIntent().getIntExtra("tab", TAB_EARNINGS);
		addContentLayout(R.layout.activity_hqb_detail);
		initViews();
	}
	
	private void initViews(){
		setTitle(getTitle());
		SpannableStringBuilder ssb = new SpannableStringBuilder("投资协议");
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 0,
				ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rightButton1.setText(ssb);
		// Stays hidden until onStateLoaded reports a non-zero contract_display.
		rightButton1.setVisibility(View.GONE);
		LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
		fragments.put("收益明细", new HqbDetailEarningsFragment());
		fragments.put("投资明细", new HqbDetailDealsFragment());
		fragments.put("资金投向", FundDirectionFragment.newInstance(productId, 3));
		// The map keys become the tab titles and its values the pages, both in insertion order.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	    initTabs();
	    // Only TAB_DEALS is honoured; any other value, including the third tab's position 2, opens
	    // the earnings tab.
	    if (initialTab == TAB_DEALS) {
	    	viewPager.setCurrentItem(TAB_DEALS);
	    } else {
	    	viewPager.setCurrentItem(TAB_EARNINGS);
	    }
	}

    private void initTabs() {
        tabs.setCustomTabView(R.layout.tab_indicator_orange, R.id.name);
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator));
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(viewPager);
    }

    @Override
	public void showPopup() {
		super.showPopup();
		View view = LayoutInflater.from(this).inflate(R.layout.popup_investmentdetail, null);
		PopupWindow popup = new PopupWindow(this, view);
		// One listener serves both menu items and is given the popup along with the activity.
		HqbDetailMenuClickListener listener = new HqbDetailMenuClickListener(this, popup);
		view.findViewById(R.id.menu_checkcontract).setOnClickListener(listener);
		view.findViewById(R.id.menu_sendemail).setOnClickListener(listener);
		// The menu drops down below the contract button.
		popup.showAsDropDown(rightButton1);
	}
	
	/**
	 * Pager adapter built from a title-to-fragment map; it keeps each page it has built.
	 */
	private static class TabPagerAdapter extends FragmentPagerAdapter {

		private LinkedHashMap<String, Fragment> fragments;

		private String[] titles;

		public TabPagerAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
			// The key set is copied once into an array, so a position maps to a title and then to
			// its fragment. For example, position 1 gives the second title and the deals fragment.
			Set<String> titles = this.fragments.keySet();
			this.titles = new String[titles.size()];
			titles.toArray(this.titles);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(titles[position]);
		}

		@Override
		public int getCount() {
			// Equals titles.length because the map is not changed after construction.
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		// 不销毁已创建的页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}


	@Override
	public void onStateLoaded(HqbStateBean state) {
		// Kept on the activity; both detail fragments may call this, so the latest report wins.
		this.state = state;
		// Zero hides the contract button; any other value shows it.
		if (state.contract_display == 0) {
			rightButton1.setVisibility(View.GONE);
		} else {
			rightButton1.setVisibility(View.VISIBLE);
		}
	}
}
