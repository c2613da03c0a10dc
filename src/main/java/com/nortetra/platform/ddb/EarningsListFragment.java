/*
 * Shows the daily earnings of one fund as a paged list. A header shows the total income and, while
 * the holding is still increasing, the next increase time. loadContent builds the views and sends
 * the first dd.dayList request. EarningsPageListener repeats that request for refresh and load
 * more, and EarningsResultHandler receives each reply. updateHeader refreshes the header from a
 * state bean and passes it to the host activity.
 */
package com.nortetra.platform.ddb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.EarningsAdapter;
import com.nortetra.platform.bean.DdbEarningsBean;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.NumbersView;
import com.nortetra.platform.views.scrollview.ObservableListView;
import com.nortetra.platform.views.scrollview.SpaceWithLayoutBaseFragment;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 收益列表 fragment
 */

public class EarningsListFragment extends SpaceWithLayoutBaseFragment<ObservableListView> {
    /**
     * These argument keys are shared by newInstance and onCreate, so both must use the same
     * strings.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_STATUS = "status";

    private String fundId;
    private int status;

    public EarningsAdapter listAdapter;
    public PaginatedListHelper<DdbEarningsBean> pageHelper;
    @ViewInject(R.id.list) public ListView listView;

    private MoneyTextView amountText;
    private View headerLayout;
    private NumbersView increaseTimeView;

    /**
     * This is the host activity, set in onAttach; updateHeader reports every header to it.
     */
    private DdbStateCallback host;

    public static EarningsListFragment newInstance(String fundId, int status) {
        EarningsListFragment fragment = new EarningsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, fundId);
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // DdbStateCallback.
        host = (DdbStateCallback) activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fundId stays null and status stays 0, so the padding branch runs and
        // requests carry a null id.
        if (getArguments() != null) {
            fundId = getArguments().getString(ARG_ID);//input params
            status = getArguments().getInt(ARG_STATUS);//input params
        }
    }

    @Override protected void loadContent() {
        addLayout(R.layout.fragment_ddb_earningslist);
        // initViews must run before tryLoadContent, because the request reads the page number from
        // pageHelper, which initViews creates.
        initViews(rootLayout);
        tryLoadContent();
    }

    private void initViews(View root) {
        listView = (ListView) root.findViewById(R.id.list);
        // Status 0 adds 68dp of bottom padding so the last rows can scroll clear of the bottom
        // edge; other statuses get no padding.
        if (status == 0) {
            listView.setPadding(0, 0, 0, DensityUtil.dip2px(68.0F));
        }

        View header = View.inflate(getContext(), R.layout.header_ddb_earnings, null);
        amountText = (MoneyTextView) header.findViewById(R.id.amount_number);
        //状态布局
        headerLayout =  header.findViewById(R.id.layout_status);
        increaseTimeView = (NumbersView) header.findViewById(R.id.increase_time);
        // The header is added before setAdapter and is not selectable, so taps on it are not
        // treated as item clicks.
        listView.addHeaderView(header, null, false);
        listAdapter = new EarningsAdapter(getActivity(), R.layout.listitem_ddb_fragement_earnings);
        // pageHelper wraps the list container and the adapter; its listener sends refresh and load
        // more back to tryLoadContent.
        pageHelper = new PaginatedListHelper<>(getActivity(), (RelativeLayout) root.findViewById(R.id.list_view), listAdapter, new EarningsPageListener(this));

        listView.setAdapter(listAdapter);
    }

    @Override public void onRequestFinish(int ret_code) {
        LogUtil.verbose("EarningsListFragment  onRequestFinish");
        super.onRequestFinish(ret_code);
        // Tells pageHelper the request has finished, whether or not rows came back.
        pageHelper.onLoadFinished();
    }

    public void tryLoadContent() {
        // The shared request field is replaced on each call; the page number comes from
        // pageHelper, so one method serves every page.
        request = new ApiRequest(this, listCallback, DdbEarningsBean.class, "dd.dayList");
        request.addParam("v", "1.1");
        request.addParam("id", fundId);
        request.addParam("page", pageHelper.getCurrentPage());
        request.addParam("pageSize", pageHelper.getPageSize());
        request.addResultField("list", DdbEarningsBean.class);
        request.addResultField("totalPage", Integer.class);
        // Besides the rows, the totalPage and header fields of the reply are declared, so the
        // handler receives the page count and the holding's state.
        request.addResultField("header", DdbStateBean.class);
        request.setLogTag("dlp");
        request.send();
    }

    ResultListener<ArrayList<DdbEarningsBean>> listCallback = new EarningsResultHandler(this);

    void updateHeader(DdbStateBean header) {
        if (header != null) {
            amountText.setMoney(header.income);
        }
        // The increase section is hidden when the header is null, when increase_max is true, or
        // when state is not 0. For example, state 0 with increase_max false shows increase_time
        // and makes the section visible.
        if (header == null || header.increase_max || header.state != 0) {
            headerLayout.setVisibility(View.GONE);
        } else {
            increaseTimeView.setNumbers(String.valueOf(header.increase_time));
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The host is called even when header is null, so its onStateLoaded must accept null.
        host.onStateLoaded(header);
    }


}
