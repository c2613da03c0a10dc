/*
 * Ranking screen with two tabs, a yesterday rank list and a 24-hour list. Each tab is a fragment
 * that reports the user's own rank back through RankCallback to fill the header above the tabs.
 * Photo results from CameraAct are uploaded as the new portrait and bound to the header image. The
 * retry button refreshes each rank fragment already created, and the product button leaves for the
 * product tab.
 */
package com.nortetra.platform.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.UserInfoActivity;
import com.nortetra.platform.act.base.CameraAct;
import com.nortetra.platform.adapter.TabPagerAdapter;
import com.nortetra.platform.bean.RankBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TuhaoListActivity extends CameraAct implements RankCallback, CameraAct.PhotoResultListener {


    @ViewInject(R.id.rank_header)
    private ViewGroup rankHeader;


    @ViewInject(R.id.user_head)
    RoundImageView headView;


    @ViewInject(R.id.user_mobile)
    private TextView mobileView;


    @ViewInject(R.id.user_rank)
    private TextView rankView;

    @ViewInject(R.id.user_worth)
    private TextView worthView;


    @ViewInject(R.id.tabs)
    private TabLayout tabs;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ranking_list);
        setupTabs();
        setPhotoResultListener(this);
    }

    private void setupTabs() {
        setTitle(getTitle());
        // Signed-in users see the header before any rank arrives, and guests never see it;
        // bindRank later shows or hides it again.
        if (AppContext.currentUser != null) {
            this.rankHeader.setVisibility(View.VISIBLE);
        } else {
            this.rankHeader.setVisibility(View.GONE);
        }


        // Titles and fragments are added in the same order, so index 0 is the yesterday list and
        // index 1 the 24-hour list.
        List<String> titles = new ArrayList<>();
        titles.add("昨日排行");
        titles.add("24小时投资");

        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText(titles.get(0)));
        tabs.addTab(tabs.newTab().setText(titles.get(1)));


        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RankYesterdayFragment.create());
        fragments.add(Rank24HoursFragment.create());


        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // setupWithViewPager links tab taps and page swipes; setTabsFromPagerAdapter then rebuilds
        // the tabs from the adapter's page titles, replacing the two added above.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onRankSelected(RankBean rankBean) {
        bindRank(rankBean);
    }

    private void bindRank(RankBean rankBean) {
        // A null rank, sent by a fragment after a failed request, hides the header.
        if (rankBean != null) {
            // The default head image is set first so a rank without a portrait, or one still
            // loading, does not keep the previous picture.
            this.headView.setImageResource(R.drawable.icon_head_middle);

            if (!TextUtils.isEmpty(rankBean.portrait)) {
                org.xutils.x.image().bind(headView, rankBean.portrait);
            }
            rankView.setText(String.valueOf(rankBean.userrank));
            // ascend 0, 1 and 2 pick the down, no-change and up icons; any other value leaves the
            // icon from the previous bind.
            if (rankBean.ascend == 0) {
                rankView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_index_down, 0);
            } else if (rankBean.ascend == 1) {
                rankView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_index_npchange, 0);
            } else if (rankBean.ascend == 2) {
                rankView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_index_up, 0);
            }
            mobileView.setText(rankBean.mobile);
            worthView.setText(rankBean.total);
            // Runs after setText so the styled suffix follows the total.
            TextSpanUtils.appendStyledText(worthView,0, 0.6f,"元");


            rankHeader.setVisibility(View.VISIBLE);
        } else {
            rankHeader.setVisibility(View.GONE);
        }
    }

    @Event(R.id.btn_product)
    private void onProductClick(View view) {
        Navigator.openProductTab(this);
        finish();
    }

    @Event(R.id.btn_reload)
    private void onRetryClick(View view) {
        reloadData();
    }

    /**
     * Reloads every rank list that has been shown, from its first page.
     */
    private void reloadData() {
        // Only fragments the manager currently holds are refreshed; a null helper means
        // loadContent has not run for that fragment yet, so it is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankYesterdayFragment && ((RankYesterdayFragment) fragment).helper != null) {
                ((RankYesterdayFragment) fragment).helper.refresh();
            } else if (fragment instanceof Rank24HoursFragment && ((Rank24HoursFragment) fragment).helper != null) {
                ((Rank24HoursFragment) fragment).helper.refresh();
            }
        }
    }

    @Override
    public void onPhotoResult(String filePath, Bitmap bitmap) {
        // The local bitmap is not shown; headView changes only when TuhaoPortraitCallback receives
        // the uploaded portrait.
        UserInfoActivity.uploadPortrait(this, filePath, new TuhaoPortraitCallback(this));
    }
}
