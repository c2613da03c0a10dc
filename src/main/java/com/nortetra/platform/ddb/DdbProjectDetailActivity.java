/*
 * Shows one investment with three tabbed pages, built from the earnings, transaction and
 * fund-direction list fragments, plus a redeem button. onCreate reads the id, starting tab and
 * status from the intent and builds the pager. onStateLoaded, from the DdbStateCallback interface,
 * stores the loaded state and decides whether redemption and the contract button are offered.
 * Redeeming opens the redeem screen under contractRequestCode, and an OK result from it closes
 * this screen with RESULT_OK.
 */
package com.nortetra.platform.ddb;

import android.content.Intent;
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
import android.widget.Button;

import com.nortetra.platform.R;
import com.nortetra.platform.act.FundDirectionFragment;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.PopupWindow;
import com.nortetra.platform.views.scrollview.SlidingTabLayout;

import java.util.LinkedHashMap;
import java.util.Set;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DdbProjectDetailActivity extends BaseSecurityActivity implements DdbStateCallback {

    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;
    public static final int TAB_EARNINGS = 0;
    public static final int TAB_TRANSACTIONS = 1;
    public static final int TAB_FUNDS = 2;
    private static final int contractRequestCode = 0x1001;

    private int status;
    private String projectId;
    private int initialTab;

    DdbStateBean projectState;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    private FragmentMapAdapter pagerAdapter;
    @ViewInject(R.id.tabs)
    private SlidingTabLayout tabLayout;
    @ViewInject(R.id.btn_redeem)
    private Button redeemButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drop the saved fragment state from the bundle
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        projectId = getIntent().getStringExtra("id");
        // type picks the starting page by index, and status is passed to each page and checked in
        // onStateLoaded. Both default to 0.
        initialTab = getIntent().getIntExtra("type", 0);
        status = getIntent().getIntExtra("status", 0);
        // The layout must be set before initViews, which uses the pager, the tabs and
        // rightButton1.
        addContentLayout(R.layout.activity_ddb_investment_detail);
        initViews();
    }


    private void initViews() {
        setTitle(getTitle());

        SpannableStringBuilder contractLinkString = new SpannableStringBuilder("投资协议");
        contractLinkString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 0, contractLinkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightButton1.setText(contractLinkString);
        rightButton1.setVisibility(View.GONE);

        // The map's insertion order becomes the page and tab order, so index 0 is earnings, 1 is
        // transactions and 2 is fund direction.
        LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>();
        fragments.put("每日收益", EarningsListFragment.newInstance(projectId, status));
        fragments.put("交易详情", TransactionListFragment.newInstance(projectId, status));
        fragments.put("资金投向", FundDirectionFragment.newInstance(projectId, 2, status));
        pagerAdapter = new FragmentMapAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        setupTabs();
        // The tabs are bound to the pager before the starting page is selected.
        viewPager.setCurrentItem(initialTab);

    }



    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.tab_indicator_orange, R.id.name);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showPopup() {
        super.showPopup();
        // A new popup is built on each call, and one listener, which also receives the popup,
        // handles both menu items.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_investmentdetail, null);
        final PopupWindow popupWindow = new PopupWindow(this, contentView);
        ContractMenuClickListener listener = new ContractMenuClickListener(this, popupWindow);
        contentView.findViewById(R.id.menu_checkcontract).setOnClickListener(listener);
        contentView.findViewById(R.id.menu_sendemail).setOnClickListener(listener);

        popupWindow.showAsDropDown(rightButton1);

    }


    @Override
    public void onStateLoaded(DdbStateBean bean) {
        projectState = bean;
        // Redeem shows only when the intent status is 0 and the loaded state is 0. Then redemption
        // decides between an enabled button and a disabled one whose text is unRedeemInfo. Every
        // other case hides the button.
        if (status == 0) {
            if (bean.state == 0) {
                redeemButton.setVisibility(View.VISIBLE);
                if (bean.redemption) {
                    redeemButton.setEnabled(true);
                    redeemButton.setText("赎回");
                } else {
                    redeemButton.setEnabled(false);
                    redeemButton.setText(bean.unRedeemInfo);
                }
            } else {
                redeemButton.setVisibility(View.GONE);
            }
        } else {
            redeemButton.setVisibility(View.GONE);
        }

        // The contract button, hidden in initViews, appears only when the loaded state allows it.
        if (bean.isContractDisplay()) {
            rightButton1.setVisibility(View.VISIBLE);
        } else {
            rightButton1.setVisibility(View.GONE);
        }
    }



    @Event(R.id.btn_redeem)
    private void onRedeemClick(View view){
        // Passes the last state stored by onStateLoaded. The redeem screen's result comes back
        // under contractRequestCode.
        Navigator.openDdbRedeem(this,projectId,projectState,contractRequestCode);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful redeem also ends this screen and hands RESULT_OK back to its caller.
        if(requestCode == DdbProjectDetailActivity.contractRequestCode && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // resumed is set before the base onResume runs.
        resumed = true;
        super.onResume();
    }

    /**
     * Maps pager positions to fragments through the titles array, which keySet fills in the map's
     * insertion order. getItem returns the same prebuilt fragment for a given position each time.
     */
    private static class FragmentMapAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private LinkedHashMap<String, Fragment> fragmentsByTitle;

        public FragmentMapAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> fragments) {
            super(fm);
            this.fragmentsByTitle = fragments;
            Set<String> keySet = fragments.keySet();
            titles = new String[keySet.size()];
            keySet.toArray(titles);
        }

        @Override
        public Fragment getItem(int index) {
            return fragmentsByTitle.get(titles[index]);
        }

        @Override
        public int getCount() {
            return fragmentsByTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return titles[index];
        }

        // Pages are kept; nothing is destroyed here
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
