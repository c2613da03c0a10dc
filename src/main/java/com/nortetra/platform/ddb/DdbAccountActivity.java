/*
 * Lists the user's investments in this product under a summary header of earnings and assets.
 * onCreate builds the header, adapter and paginated loader, then loadInvestments sends a paged
 * "dd.lists" request whose results go to dataCallback. onRequestFinish stops the refresh spinner
 * and closes the loader's current load, and updateSummary sets the empty view and header figures.
 * Pull-to-refresh and list paging come back through listeners that hold this activity, and a
 * matching OK activity result refreshes the list.
 */
package com.nortetra.platform.ddb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.InvestingAdapter;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.DdbInvestingBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "ddb_account")
public class DdbAccountActivity extends BaseSecurityActivity implements View.OnClickListener {

    private static final int requestCode = 0x1000;

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.scroll)
    private ListView listView;
    protected View headerView;
    private MoneyTextView earningsText;
    private MoneyTextView amountText;
    private MoneyTextView totalEarningsText;
    private ImageButton questionButton;

    public InvestingAdapter investingAdapter;
    public PaginatedListHelper<DdbInvestingBean> listLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_account);
        initHeader();
        showLoading(false);
        loadInvestments();
    }


    private void initHeader() {
        setTitle(getTitle());

        refreshLayout.setOnRefreshListener(new AccountRefreshListener(this));

        // The header is inflated with no parent and added as a non-selectable list header. It is
        // added before setAdapter because older ListView versions reject header views added after
        // an adapter is set.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_ddb_account, null);
        earningsText = (MoneyTextView) headerView.findViewById(R.id.earnings);

        questionButton = (ImageButton) headerView.findViewById(R.id.question);
        questionButton.setOnClickListener(this);

        amountText = (MoneyTextView) headerView.findViewById(R.id.amount);
        totalEarningsText = (MoneyTextView) headerView.findViewById(R.id.total_earnings);

        listView.addHeaderView(headerView, null, false);

        investingAdapter = new InvestingAdapter(this, R.layout.listitem_ddb_investing);
        // Pages hold 12 items. listLoader must exist before loadInvestments, which reads its page
        // and page size.
        listLoader = new PaginatedListHelper<>(this, listView, investingAdapter, new AccountListListener(this), 12);
        listView.setAdapter(investingAdapter);
    }


    /**
     * Field initialisers run before onCreate, so the callback is already set when loadInvestments
     * builds the request.
     */
    ResultListener<ArrayList<DdbInvestingBean>> dataCallback = new AccountResultCallback(this);

    public void loadInvestments() {

        // A new request is built on each call, so page and pageSize are read from listLoader at
        // that moment. The result fields named below define which values come back with the list.
        presenter = new ApiRequest(this, dataCallback, DdbInvestingBean.class, "dd.lists");
        presenter.setRequestType(2);
        presenter.addParam("page", listLoader.getCurrentPage());
        presenter.addParam("pageSize", listLoader.getPageSize());
        presenter.addParam("v", "1.0");
        presenter.addResultField("list", DdbInvestingBean.class);
        presenter.addResultField("remainNum", Integer.class);
        presenter.addResultField("earnings_today", String.class);
        presenter.addResultField("earnings", String.class);
        presenter.addResultField("assets", String.class);
        presenter.setLogTag("dlp");
        presenter.send();
    }

    @Override
    public void onRequestFinish(int taskId) {
        // Runs after every request, so the spinner is cleared and the loader is told its load has
        // ended.
        super.onRequestFinish(taskId);
        refreshLayout.setRefreshing(false);
        listLoader.onLoadFinished();
    }

    void updateSummary(String earnings, String totalEarnings, String amount) {
        // The empty view depends on the adapter's count at call time, so the adapter must already
        // hold the new items when this is called.
        if (investingAdapter.getCount() == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty).setVisibility(View.GONE);
        }
        // Parameter order differs from setter order. The second argument, totalEarnings, goes to
        // the total earnings view, and the third, amount, goes to the amount view.
        earningsText.setMoney(earnings);
        amountText.setMoney(amount);
        totalEarningsText.setMoney(totalEarnings);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.question:
                openQuestionPage();
                break;
        }
    }

    private void openQuestionPage() {
        Navigator.dispatchUrl(this, "http://m.finance.example/about/index/page/11?ac=dd");
    }


    @Event(R.id.recharge)
    private void onRedeemedClick(View view){
        Navigator.openDdbRedeemedList(this);
    }


    @Event(R.id.withdraw)
    private void onInvestClick(View view){
        Navigator.openMainSubTab(this,0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.verbose("DdbAccount        onActivityResult " + requestCode + " " + resultCode);
        // Only a result with this screen's request code and RESULT_OK asks listLoader to refresh
        // and shows the spinner while it runs.
        if (requestCode == DdbAccountActivity.requestCode && resultCode == RESULT_OK) {
            listLoader.refresh();
            refreshLayout.setRefreshing(true);
        }
    }


}
