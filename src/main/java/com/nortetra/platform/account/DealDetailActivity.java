/*
 * Shows a paged list of DealDetailBean records under a header that holds a MoneyTextView, and
 * drives the recharge and withdraw actions. loadDeals sends the "home.flow" request using
 * pageHelper's page size and current page plus the current typeFilter, and
 * DealDetailResultCallback receives the reply. onRequestFinish then stops the swipe spinner and
 * tells pageHelper the load ended. Choosing an item in the CurtainView sets the title and filter,
 * resets paging and reloads. Withdraw first requests "user.mixedInfo", whose reply goes to
 * BankCardResultCallback.
 */
package com.nortetra.platform.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.RechargeActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.DealDetailAdapter;
import com.nortetra.platform.bean.DealDetailBean;
import com.nortetra.platform.bean.DealDetailResult;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CurtainView;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "balance_list")
public class DealDetailActivity extends BaseSecurityActivity implements CurtainView.CurtainViewItem{
    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.list)
    public ListView listView;

    public DealDetailAdapter adapter;
    public PaginatedListHelper<DealDetailBean> pageHelper;

    @ViewInject(R.id.btn_tixian)
    public Button withdrawButton;

    @ViewInject(R.id.btn_chongzhi)
    public Button rechargeButton;

    MoneyTextView balanceView;

    @ViewInject(R.id.layout_MyViewId_detailed)
    private CurtainView curtainView;

    @ViewInject(R.id.view_maskId_detailed)
    private View maskView;

    private String selectedTitle;

    /**
     * Counts showPopup calls since the last reset: an odd count means the mask is showing, and an
     * even count hides it and resets the count to 0.
     */
    private int curtainOpenCount;

    //过滤条件
    private String typeFilter = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_deal_detail);
        setTitle(getString(R.string.title_dealdetail));
        rightButton1.setVisibility(View.GONE);
        // The header is inflated without a parent, so its balance view has to be found on the
        // header itself rather than through the activity layout.
        View ll = LayoutInflater.from(this).inflate(R.layout.header_deal_detail,null);
        balanceView = (MoneyTextView)ll.findViewById(R.id.balance);

        listView.addHeaderView(ll,null,false);
        // Converts 70dp to pixels for the list's bottom padding; at a density of 3.0 that gives
        // 210px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        listView.setPadding(0, 0, 0, px);


        adapter = new DealDetailAdapter(this, R.layout.item_dealdetail);

        pageHelper = new PaginatedListHelper<DealDetailBean>(this, (RelativeLayout) findViewById(R.id.list_view),
                adapter, new DealDetailListener(this));

        listView.setAdapter(adapter);

        showLoading(false);
        loadDeals();
    }

    final void loadDeals() {

        // A new request is built on every call, and it reads the page and filter at that moment,
        // so a pageHelper.reset() made just before restarts from the first page.
        presenter = new ApiRequest(this, dealCallback, DealDetailResult.class, "home.flow");

        presenter.setRequestType(2);
        presenter.addParam("count", pageHelper.getPageSize());
        presenter.addParam("p", pageHelper.getCurrentPage());
        presenter.addParam("type", typeFilter);
        presenter.addParam("v", "1.2");
        presenter.setLogTag("ttp");
        presenter.send();
    }

    @Override
    public void onRequestFinish(int method) {
        super.onRequestFinish(method);
        // Runs when any request of this activity finishes, including the withdraw lookup, so the
        // spinner and the paging state are released whatever the outcome.
        refreshLayout.setRefreshing(false);
        pageHelper.onLoadFinished();
    }

    @Event(R.id.btn_chongzhi)//recharge
    private void onRechargeClick(View v) {
        UmengStats.logEvent(getContext(), "recharge");
        startActivity(new Intent(DealDetailActivity.this, RechargeActivity.class));
    }

    @Event(R.id.btn_tixian)//withdraw
    private void onWithdrawClick(View v) {
        UmengStats.logEvent(getContext(), "withdraw");
        startWithdraw();
    }
    @Event(R.id.layout_MyViewId_detailed)
    private void onCurtainClick(View v) {
        showPopup();
    }

    ResultListener<DealDetailResult> dealCallback = new DealDetailResultCallback(this);

    ResultListener<PaymentUser> userCallback = new BankCardResultCallback(this);

    /**
     * Sends "user.mixedInfo" with type 2 and shows loading; the reply goes to userCallback rather
     * than dealCallback.
     */
    final void startWithdraw() {
        setLoadingFlagsFull(true, false, false, true);
        ApiRequest request = new ApiRequest(this, userCallback, PaymentUser.class, "user.mixedInfo");
        request.addParam("type", 2);
        request.setLogTag("withdrawl");
        showLoading();
        request.send();
    }

    PayManager.PayCallback payCallback = new PayResultCallback(this);

    @Override
    public void getCurtainViewItemPosition(int position, String typeName) {
        LogUtil.infoWithPrefix("lbg", "选中的类型=================" +position + "选中的标题=================" +typeName);

        // An empty type name is ignored, leaving the filter, the mask and the count as they were.
        if (!TextUtils.isEmpty(typeName)) {

            setTitle(typeName);
            // The position becomes the "type" parameter as a string, so position 3 sends "3".
            typeFilter = position + "";

            Toast.makeText(getApplicationContext(), "你选择的类型是" + position, Toast.LENGTH_SHORT).show();

            pageHelper.reset();
            loadDeals();

            // Clears the toggle count so that the next showPopup is treated as an opening.
            curtainOpenCount = 0;
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPopup() {
        maskView.setVisibility(View.VISIBLE);
        curtainOpenCount++;
        curtainView.setOnCurtainViewItemListener(this);
        curtainView.onRopeClick();
        if (curtainOpenCount % 2 == 0) {
            curtainOpenCount = 0;
            maskView.setVisibility(View.GONE);
        }
    }
}
