/*
 * Shows a fund's transaction records, fetched with a single dd.detailList request that carries no
 * page parameters. A header shows an amount, and an empty view appears when the adapter has no
 * rows. initViews wires the swipe refresh through TransactionRefreshListener, builds the header
 * and sends the first request, and TransactionResultHandler receives the reply. After each
 * request, onRequestFinish stops the spinner and updates the empty view.
 */
package com.nortetra.platform.ddb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.DdbTransactionAdapter;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.bean.DdbTransactionBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;
import com.nortetra.platform.views.scrollview.ObservableListView;
import com.nortetra.platform.views.scrollview.SpaceWithLayoutBaseFragment;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 交易记录 fragment
 */
@Mobclick(pageName = "ddb_money_detail")
public class TransactionListFragment extends SpaceWithLayoutBaseFragment<ObservableListView> {

    /**
     * These argument keys are shared by newInstance and onCreate, so both must use the same
     * strings.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_STATUS = "status";

    private String fundId;
    private int status;

    DdbTransactionAdapter listAdapter;
    @ViewInject(R.id.id_swipe) public SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.scroll) public ListView listView;

    private MoneyTextView amountText;
    private View emptyView;


    private DdbStateCallback host;

    public static TransactionListFragment newInstance(String fundId, int status) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, fundId);
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // DdbStateCallback; updateHeader reports to it.
        host = (DdbStateCallback) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fundId stays null and status stays 0, so the status 0 padding and
        // label are used.
        if (getArguments() != null) {
            fundId = getArguments().getString(ARG_ID);//input params
            status = getArguments().getInt(ARG_STATUS);//input params
        }
    }

    @Override protected void loadContent() {
        addLayout(R.layout.fragment_ddb_transactionlist);
        initViews(rootLayout);
    }

    private void initViews(View root) {
        refreshLayout.setOnRefreshListener(new TransactionRefreshListener(this));
        // Status 0 adds 68dp of bottom padding so the last rows can scroll clear of the bottom
        // edge.
        if (status == 0) {
            listView.setPadding(0, 0, 0, DensityUtil.dip2px(68.0F));
        }

        View header = View.inflate(getContext(), R.layout.header_ddb_invesetments, null);
        TextView amountLable = (TextView) header.findViewById(R.id.amount_lable);
        // Status 0 labels the amount as held, status 1 as redeemed, and any other status keeps the
        // layout's own label text.
        switch (status) {
            case 0:
                amountLable.setText("持有金额(元)");
                break;
            case 1:
                amountLable.setText("赎回金额(元)");
                break;
            default:
                break;
        }

        amountText = (MoneyTextView) header.findViewById(R.id.amount_number);
        listView.addHeaderView(header, null, false);
        listAdapter = new DdbTransactionAdapter(getActivity(), R.layout.listitem_ddb_fragement_transaction);

        listView.setAdapter(listAdapter);
        // emptyView must be found before tryLoadContent, because onRequestFinish calls
        // updateEmptyView, which uses it.
        emptyView = root.findViewById(R.id.empty);
        tryLoadContent();
    }


    @Override public void onRequestFinish(int ret_code) {
        LogUtil.verbose("TransactionListFragment  onRequestFinish");
        super.onRequestFinish(ret_code);
        // This runs after each request, so a pull-down refresh always ends its spinner and the
        // empty view matches the adapter's latest row count.
        refreshLayout.setRefreshing(false);
        updateEmptyView();
    }

    public void tryLoadContent() {
        // Each call shows the loading indicator and replaces the shared request field; the whole
        // list arrives in one reply.
        showLoading();
        request = new ApiRequest(this, listCallback, DdbTransactionBean.class, "dd.detailList");
        request.addParam("v", "1.0");
        request.addParam("id", fundId);
        request.addResultField("list", DdbTransactionBean.class);
        // The header field of the reply carries the holding state that updateHeader shows.
        request.addResultField("header", DdbStateBean.class);
        request.setLogTag("dlp");
        request.send();
    }

    ResultListener<ArrayList<DdbTransactionBean>> listCallback = new TransactionResultHandler(this);

    private void updateEmptyView() {
        // The count comes from the adapter, so for example 0 rows shows the empty view and 3 rows
        // hides it.
        if (listAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    void updateHeader(DdbStateBean header) {
        // Unlike the earnings list, there is no null check here, so a null header throws before
        // the host is told.
        amountText.setMoney(header.hold_amount);
        host.onStateLoaded(header);
    }


}
