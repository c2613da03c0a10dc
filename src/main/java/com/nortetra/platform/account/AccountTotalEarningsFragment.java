/*
 * Lists the user's cumulative earnings page by page under a header showing the total. loadContent
 * adds the layout and calls initViews, which wires pull-to-refresh, builds the header, creates a
 * PaginatedListHelper with 30 rows per page and sends the first "home.incomeList" request. Each
 * request carries the helper's current page and page size, and results go to callback, an
 * EarningsCallback holding this fragment. When a request finishes, onRequestFinish stops the
 * refresh spinner, toggles the empty view and tells the helper that loading is done.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.HqbEarningsAdapter;
import com.nortetra.platform.bean.HqbEarningsBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class AccountTotalEarningsFragment extends BaseFragment {
    @ViewInject(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.listView)
    ListView listView;

    @ViewInject(R.id.empty)
    private View emptyView;
    private HqbEarningsAdapter adapter;

    private String userId;

    private View headerView;
    public PaginatedListHelper<HqbEarningsBean> pager;

    private MoneyTextView amountView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.fragment_hqb_detail_earnings);
        initViews(rootLayout);
    }

    ResultListener<ArrayList<HqbEarningsBean>> callback = new EarningsCallback(this);

    private void initViews(View view) {
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hqb_detail_earnings, null);
        amountView = (MoneyTextView) headerView.findViewById(R.id.amount_number);
        // Added before setAdapter, since older Android versions reject a header view added after
        // the adapter is set.
        listView.addHeaderView(headerView);
        adapter = new HqbEarningsAdapter(getActivity(), R.layout.listitem_hqb_detail_earnings);
        pager = new PaginatedListHelper<HqbEarningsBean>(getActivity(), listView, adapter, new PageCallback(this), 30);
        listView.setAdapter(adapter);
        // Re-fetched from the root view, replacing the injected reference; its icon is hidden so
        // only the message shows.
        emptyView = view.findViewById(R.id.empty);
        emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
        showLoading(false);
        tryLoadContent();
    }

    @Override
    public void onRequestFinish(int requestCount) {
        super.onRequestFinish(requestCount);
        swipeRefresh.setRefreshing(false);
        updateEmptyView();
        // Clears the spinner and the helper's loading state once the request ends.
        pager.onLoadFinished();

    }


    public void tryLoadContent() {
        request = new ApiRequest(this, callback, HqbEarningsBean.class, "home.incomeList");
        request.addParam("v", "1.0");
        request.addParam("id", userId);
        request.addParam("p", pager.getCurrentPage());
        request.addParam("count", pager.getPageSize());
        // The response is read as a "list" of HqbEarningsBean plus an Integer "income_total".
        request.addResultField("list", HqbEarningsBean.class);
        request.addResultField("income_total", Integer.class);
        request.setLogTag("zww");
        request.send();
    }


    private void updateEmptyView() {
        // Counts only the earnings adapter and not the list header, so the empty view shows
        // whenever there are no rows.
        if (adapter.getCount() == 0) {//没东西
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    void showAmount(String amount) {
        amountView.setMoney(amount);
        // This is an exact string match: "0" gives the no-records message, while "0.00" or any
        // other value gives the wait-until-tomorrow message.
        if ("0".equals(amount)) {
            ((TextView) emptyView.findViewById(R.id.message)).setText("暂无记录");
        } else {
            ((TextView) emptyView.findViewById(R.id.message)).setText("客官别急，明天就能看到收益啦~");
        }
    }


    @Override
    public String getPageName() {
        return "累计收益";
    }

}
