/*
 * Hosts two FundProjectFragment pages of type 0, one with status 1 and one with status 3, in a
 * swipeable pager linked to a tab strip, with both pages loading from home.bought. Whenever window
 * focus changes, centerTabs spaces the tabs so each sits centred in an equal share of the strip's
 * width, provided all the tabs fit.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.views.CustomeViewPager;
import com.nortetra.platform.views.PagerSlidingTabStrip;

@Mobclick(pageName = "dqb_invest")
public class FundProjectcActivity extends BaseSecurityActivity {

    private PagerSlidingTabStrip tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_fund_project);
        setTitle(getResources().getString(R.string.title_activity_fund_project));

        // Tabs keep their measured width with no side padding; centerTabs spreads them out after
        // layout.
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTabPaddingLeftRight(0);
        tabStrip.setShouldExpand(false);

        CustomeViewPager mViewPager = (CustomeViewPager) findViewById(R.id.pager);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The second argument becomes the page's status, which a type 0 page sends to home.bought
        // as its status parameter.
        adapter.addFragment(FundProjectFragment.newInstance(0, 1));
        adapter.addFragment(FundProjectFragment.newInstance(0, 3));
        mViewPager.setScrollble(true);
        mViewPager.setAdapter(adapter);
        tabStrip.setViewPager(mViewPager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on focus gained and focus lost alike; margins never alter the tab widths the math
        // reads, so repeated calls give the same result.
        centerTabs();
    }

    /** Centers the tabs evenly when they do not fill the strip's width. */
    public void centerTabs() {
        int startLeftOffset = tabStrip.getWidth();
        LinearLayout mTabsContainer = (LinearLayout) tabStrip.getChildAt(0);

        // Expects at least one tab; when the last tab ends beyond the strip's width, the tabs
        // scroll and their margins are left alone.
        int endRightView = mTabsContainer.getChildAt(mTabsContainer.getChildCount() - 1).getRight();
        if (endRightView <= startLeftOffset) {
            startLeftOffset = startLeftOffset / mTabsContainer.getChildCount();
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                View view = mTabsContainer.getChildAt(i);
                // Example: a 720px strip with tabs of 150px and 210px gives 360px slots, so
                // margins of 105px and 75px on each side.
                int start = (startLeftOffset - view.getWidth()) / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(start, 0, start, 0);
                view.setLayoutParams(params);
            }
        }
    }
}
