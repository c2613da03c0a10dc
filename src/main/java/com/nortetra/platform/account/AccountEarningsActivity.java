/*
 * Shows two earnings pages in a swipeable pager under a tab strip: today's earnings, built from
 * the AccountIndexBean passed in the intent extra "bean", and total earnings. The intent extra
 * "index" picks the first page shown, defaulting to 0. The strip is created hidden. Only
 * adjustTabWidths makes it visible, which runs on each window focus change once the tabs have been
 * measured and spreads them evenly across the strip.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.bean.AccountIndexBean;
import com.nortetra.platform.views.CustomeViewPager;
import com.nortetra.platform.views.PagerSlidingTabStrip;

public class AccountEarningsActivity extends BaseSecurityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_fund_project);
        setTitle(getResources().getString(R.string.title_activity_fund_earning));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setShouldExpand(false);
        CustomeViewPager pager = (CustomeViewPager) findViewById(R.id.pager);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(AccountTodayEarningsFragment.newInstance((AccountIndexBean) getIntent().getSerializableExtra("bean")));
        adapter.addFragment(new AccountTotalEarningsFragment());
        pager.setScrollble(true);
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        // Kept hidden until adjustTabWidths has spaced the tabs; if the tabs overflow the strip it
        // stays hidden.
        tabStrip.setVisibility(View.INVISIBLE);
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));


    }

    private PagerSlidingTabStrip tabStrip;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on focus gain and loss alike; by this point the tabs have real measured widths.
        adjustTabWidths();
    }

    public void adjustTabWidths() {
        int width = tabStrip.getWidth();
        LinearLayout vg = (LinearLayout) tabStrip.getChildAt(0);
        // Only acts when the last tab ends within the strip. Example: a strip 720 wide with tabs
        // 200 and 160 wide gives a slot of 360 per tab and side margins of 80 and 100, so each tab
        // is centred in its half.
        if (vg.getChildAt(vg.getChildCount() - 1).getRight() <= width) {
            int averageWidth = width / vg.getChildCount();
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                int spacing = (averageWidth - child.getWidth()) / 2;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.setMargins(spacing, 0, spacing, 0);
                child.setLayoutParams(layoutParams);
            }
            tabStrip.setVisibility(View.VISIBLE);
        }
    }

}
