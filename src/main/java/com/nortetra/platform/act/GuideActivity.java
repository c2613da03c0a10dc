/*
 * Shows a four-page swipeable intro with the title bar hidden. initPages inflates the pages, wires
 * the start button on the last page and sizes the indicator. The pager then gets its adapter, and
 * each page change moves the indicator.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nortetra.hybrid.route.UnStack;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.views.PageIndicatorView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@UnStack()
public class GuideActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	@ViewInject(R.id.pageIndicatorView)
	public PageIndicatorView pageIndicator;

	private ViewPager viewPager;

	ArrayList<View> pageViews;

	PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setVisibility(View.GONE);
		addContentLayout(R.layout.act_guide);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setOnPageChangeListener(this);
		initPages();
		// initPages runs first, so pageViews and the indicator are ready by the time the adapter
		// is attached.
		viewPager.setAdapter(pagerAdapter);
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		pageViews.add(View.inflate(getApplicationContext(),
				R.layout.layout_guide_1, null));
		pageViews.add(View.inflate(getApplicationContext(),
				R.layout.layout_guide_2, null));
		pageViews.add(View.inflate(getApplicationContext(),
				R.layout.layout_guide_3, null));
		View view = View.inflate(getApplicationContext(),
				R.layout.layout_guide_4, null);
		pageViews.add(view);
		view.findViewById(R.id.start).setOnClickListener(new GuideStartClickListener(this));
		// The indicator gets the page count, 4 here, and starts at position 0 to match the pager's
		// first page.
		pageIndicator.setPropertise(pageViews.size(), 0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 is the index of the newly selected page, from 0 to 3.
		pageIndicator.setCurrentPosition(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
}
