/*
 * Shows a paged list of investment records for the fund item passed in the arguments. loadContent
 * adds the list layout, wires one adapter into both a PaginatedListHelper and the injected
 * ListView, and registers the list with the host FundDetailActivity. Each time the page becomes
 * visible after its content exists, the helper is reset and a request for its current page is
 * sent. FundInvestDataCallback receives the results of that request.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FundInvestAdapter;
import com.nortetra.platform.bean.FundInvestBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class FundInvestFragment extends BaseFragment {

    @ViewInject(R.id.list)
    public ListView listView;

    public FundInvestAdapter adapter;
    public PaginatedListHelper<FundInvestBean> listHelper;
    /**
     * Created once with the fragment and reused for every list request.
     */
    ResultListener<ArrayList<FundInvestBean>> responseCallback = new FundInvestDataCallback(this);

    public FundInvestFragment() {
    }

    public static FundInvestFragment newInstance(FundRegularBean bean) {
        FundInvestFragment fragment = new FundInvestFragment();

        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "投资列表";
    }

    @Override
    protected void loadContent() {
        addContentLayout(R.layout.act_funddetail_invest_list);
        adapter = new FundInvestAdapter(getActivity(), R.layout.item_fundplan);
        // The helper manages the container R.id.list_view; listView itself is injected by
        // addContentLayout.
        listHelper = new PaginatedListHelper<>(getActivity(), (RelativeLayout) getView().findViewById(R.id.list_view), adapter, new FundInvestRefreshListener(this));
        listView.setAdapter(adapter);
        // Clears the helper's refresh listener, so a pull-down on the swipe layout calls no
        // listener.
        listHelper.swipeRefreshLayout.setOnRefreshListener(null);
        ((FundDetailActivity) getActivity()).setBottomListener(listView);
        ((FundDetailActivity) getActivity()).setScrollListener(new FundInvestTabListener(this));
    }

    @Override
    public void onRequestFinish(int requestID) {
        super.onRequestFinish(requestID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: on the first visible hint with the view created, super runs loadContent and
        // clears needLoad, so the same call also resets the helper and requests data. Before
        // loadContent has run, needLoad is true and nothing is requested.
        if (isVisibleToUser && !needLoad) {
            listHelper.reset();
            loadInvestList();
        }
    }

    public void loadInvestList() {
        if (getArguments() != null) {
            FundRegularBean bean = (FundRegularBean) getArguments().getSerializable("bean");
            if (bean != null) {
                requestInvestList(bean.id);
            } else {
                // With no bean, the helper is told loading has finished so its loading state ends.
                listHelper.onLoadFinished();
            }
        }
    }

    private void requestInvestList(String id) {
        // Kept in the inherited request field, so BaseFragment.retry resends this same request.
        request = new ApiRequest(this, responseCallback, FundInvestBean.class, "licai.invtlist");
        request.setRequestType(2);
        request.setLogTag("zww");

        request.addResultField("list", FundInvestBean.class);

        request.addParam("id", id);
        // Page size and page number are read from the helper when the request is built, after any
        // reset from setUserVisibleHint.
        request.addParam("pageSize", listHelper.getPageSize());
        request.addParam("page", listHelper.getCurrentPage());
        request.send();
    }

    public interface SelectionListener {
        void onSelected(int firstPos, int itemHeight, int scrollY);
    }

}
