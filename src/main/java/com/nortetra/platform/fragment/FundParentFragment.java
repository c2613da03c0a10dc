/*
 * Builds the fund list screen as a view pager of FundCurrentFragment pages under a tab strip,
 * where the set of pages depends on product_display from a stored poster. loadContent inflates the
 * layout, and setupTabs then fills the adapter, wires pager and tabs, registers the first page's
 * tab callback and posts a handler message so that FundParentHandlerCallback calls centerTabs
 * later. onResume honours a "sub_index" intent extra once and posts the same message. The title
 * bar and page listeners reach back into the public adapter and pager fields.
 */
package com.nortetra.platform.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.bean.LoadPoster;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CustomeViewPager;
import com.nortetra.platform.views.PagerSlidingTabStrip;

import org.xutils.view.annotation.ViewInject;

/**
 * 基金列表
 */
@Mobclick(pageName = "financingList")
@TitleBarVisible
public class FundParentFragment extends BaseFragment {

    @ViewInject(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @ViewInject(R.id.pager)
    public CustomeViewPager pager;
    public FragmentTabAdapter adapter;
    /**
     * Page shown when the tabs are first built; it is also the position used for the first
     * statistics log and the first registerTabCallback.
     */
    public int selectedIndex = 0;
    public Context mContext;
    /**
     * Every message sent to this handler makes FundParentHandlerCallback run centerTabs on the
     * looper of the thread that created the fragment.
     */
    Handler handler = new Handler(new FundParentHandlerCallback(this));

    /**
     * setupTabs reads the pager and tab views, so it must run after addLayout.
     */
    @Override
    protected void loadContent() {
        addLayout(R.layout.act_fundlist);
        setTitle(getActivity().getString(R.string.fund_title));
        setupTabs();
        titleBar.setOnClickListener(new FundParentClickListener(this));
    }


    private void setupTabs() {
        pager.setScrollble(true);
        tabs.setTabPaddingLeftRight(0);
        tabs.setShouldExpand(false);
        adapter = new FragmentTabAdapter(getChildFragmentManager());
        // Stays 0 when no poster is stored, and also when reading it throws, since the exception
        // is swallowed.
        int product_display = 0;
        try {
            LoadPoster loadPoster = (LoadPoster) SharedPrefsUtils.getObject(getBaseActivity(), "nortetra", "poster");
            if (loadPoster != null) {
                product_display = loadPoster.product_display;
            }
        } catch (Exception e) {
        }
        // With product_display 0 the pages are newInstance(2), (0), (1) under keys 0, 2, 1; with 1
        // or any other value besides 0 and 2 they are (0), (1); with 2 only (0) remains.
        if (product_display == 0) {
            adapter.addFragmentWithKey(FundCurrentFragment.newInstance(2), 0);
        }
        adapter.addFragmentWithKey(FundCurrentFragment.newInstance(0), 2);
        if (product_display != 2) {
            adapter.addFragmentWithKey(FundCurrentFragment.newInstance(1), 1);
        }
        // A single page, as with product_display 2, needs no tabs, so the strip is hidden.
        if (adapter.getCount() <= 1) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
        pager.setAdapter(adapter);
        // At most three pages are built, so a limit of three keeps every page alive while
        // switching tabs.
        pager.setOffscreenPageLimit(3);
        tabs.setViewPager(pager);
        pager.addOnPageChangeListener(new FundParentPageListener(this));
        pager.setCurrentItem(selectedIndex);

        UmengStats.logProductListClick(getContext(), selectedIndex, "finacing_list");
        // The cast assumes each adapter page is a FundBaseFragment, and selectedIndex must be
        // below the page count.
        FundBaseFragment fragment = (FundBaseFragment) adapter.getItem(selectedIndex);
        fragment.registerTabCallback();
        // Sends message 0 so that centerTabs runs on a later pass of the message loop, not
        // inside this call.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        // -100 means no page was requested; a real value is overwritten with -100 so that later
        // resumes do not jump to that page again.
        int sub_index = getActivity().getIntent().getIntExtra("sub_index", -100);
        if (sub_index != -100 && pager != null) {
            getActivity().getIntent().putExtra("sub_index", -100);
            // sub_index is turned into a pager position by the adapter's getMappedPosition, as
            // page positions differ with the page set.
            pager.setCurrentItem(adapter.getMappedPosition(sub_index));
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Spreads the tabs evenly only when the last tab ends within the strip: each tab gets an equal
     * share of the strip width and equal side margins to centre it in that share. Example: a 900
     * px strip with three tabs gives 300 px shares, so a 200 px tab gets 50 px margins on both
     * sides. When the tabs overflow, nothing changes.
     */
    public void centerTabs() {
        int full = tabs.getWidth();
        // The strip's first child is taken to be the LinearLayout that holds the tab views.
        LinearLayout title_ly = (LinearLayout) tabs.getChildAt(0);
        View lastView = title_ly.getChildAt(title_ly.getChildCount() - 1);
        if (lastView.getRight() <= full) {
            int balance = full / title_ly.getChildCount();
            for (int i = 0; i < title_ly.getChildCount(); i++) {
                View view = title_ly.getChildAt(i);
                int padding = (balance - view.getWidth()) / 2;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.setMargins(padding, 0, padding, 0);
                view.setLayoutParams(lp);
            }
        }
    }
}
