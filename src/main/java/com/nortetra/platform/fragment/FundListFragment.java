/*
 * Shows a paged fund list with PaginatedListHelper wrapped around the ListView, and sends
 * swipe-to-refresh to pager.refresh. Each load clears the cached licai.lclist entry and then
 * requests the pager's current page. The callback appends the page and stops the swipe indicator,
 * and onRequestFinish stops it too. Rows bind no data, and a tap opens the project detail for that
 * item's id through Navigator. loadMockData can fill the pager with sample items without any
 * request.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.xutils.view.annotation.ViewInject;
import com.nortetra.core.cache.Cache;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.adapter.ViewHolderHelper;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.FundBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;
import java.util.Map;

public class FundListFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.list)
    public ListView listView;

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    public BaseItemAdapter<FundBean> adapter;
    public PaginatedListHelper<FundBean> pager;


    /**
     * Sets an empty arguments Bundle, so getArguments on this instance returns a Bundle rather
     * than null.
     */
    public static FundListFragment newInstance() {
        FundListFragment mainFragment = new FundListFragment();
        mainFragment.setArguments(new Bundle());
        return mainFragment;
    }

    @Override
    public String getPageName() {
        return "投资列表";
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.act_fundlist);
        // Rows show the item layout as it is; nothing is bound into it.
        adapter = new BaseItemAdapter<FundBean>(getActivity(), R.layout.item_fundlist) {
            @Override
            public void bindView(int position, View view, ViewHolderHelper.ViewHolder holder) {
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The pager wraps the ListView; paging and swipe refresh both reload through loadFundList.
        // The pager takes over the list's item clicks and hands them to onItemClick.
        pager = new PaginatedListHelper<>(getActivity(), listView, adapter, new PaginatedListHelper.LoadListener() {
            @Override
            public void onRefresh() {
                loadFundList();
            }

            @Override
            public void onLoadMore() {
                loadFundList();
            }

            // Left empty, so a retry from the pager sends no request.
            @Override
            public void onLoadRetry() {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FundListFragment.this.onItemClick(parent, view, position, id);
            }
        });
        // A swipe goes to the pager's refresh rather than calling loadFundList directly, so the
        // pager can update its own page state first.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pager.refresh();
            }
        });
        // The first load has to follow pager construction, because loadFundList reads
        // pager.getCurrentPage().
        loadFundList();
    }

    @Override
    public void onRequestFinish(int resultCode) {
        super.onRequestFinish(resultCode);
        // Stops the swipe indicator when a request finishes, in addition to the callback's
        // onSuccess.
        refreshLayout.setRefreshing(false);
    }

    public void loadFundList() {
        // Clears the cache entry keyed by the method name before each load, so the request is not
        // served a stored reply.
        Cache.clear("licai.lclist");
        ApiRequest request = new ApiRequest(this, callback, FundBean.class, "licai.lclist");
        request.setRequestType(0);
        // Only the page number is sent; unlike FundFragment, this request sends no pageSize.
        request.addParam("page", pager.getCurrentPage());
        request.setLogTag("zww");
        request.send();
    }


    /**
     * Appends eight references to one sample object, so every row shares that instance and a
     * change to one item shows in all eight. It then stops the swipe indicator, as the real
     * callback does.
     */
    public void loadMockData() {
        ArrayList<FundBean> list = new ArrayList<>();
        FundBean item = new FundBean();
        item.title = "示例控股子公司煤炭采购贸易应付账款转让项目";
        item.loan_cycle = "360";
        item.plan = "36";
        item.public_time = 1431590815571L;
        item.interest_rates = "11.00";
        item.safe_type = "100%本息保障";
        item.guarantee_name = "示例担保";
        item.status = 1;
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        list.add(item);
        pager.appendData(list);
        refreshLayout.setRefreshing(false);
    }


    ResponseCallback<ArrayList<FundBean>> callback = new ResponseCallback<ArrayList<FundBean>>() {
        @Override
        public void onSuccess(int i, ArrayList<FundBean> iListBeans, Map<String, String> param, String s, int i1) {
            // Hands the received page to the pager, which updates the adapter's rows.
            pager.appendData(iListBeans);
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("TAG", "onItemClick");
        // Subtracts header rows so position indexes the adapter; the item id goes to
        // Navigator.openFundProjectDetail.
        position = position - listView.getHeaderViewsCount();
        // Only the item's id is passed to Navigator.openFundProjectDetail; no position or result
        // is tracked here.
        Navigator.openFundProjectDetail(getActivity(), ((FundBean) adapter.getItem(position)).id);
    }


}
