package com.nortetra.platform.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nortetra.core.cache.Cache;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.BeanAdapter;
import com.nortetra.platform.api.ApiRequest;
import com.nortetra.platform.bean.FundBean;
import com.nortetra.platform.utils.BrowserUtils;
import com.nortetra.platform.utils.PageController;
import com.nortetra.platform.utils.PageLoader;

import java.util.ArrayList;
import java.util.Map;

public class FundListFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.list)
    public ListView listView;

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    public BeanAdapter adapter;
    public PageLoader<FundBean> pager;


    /**
     * Sets an empty Bundle so getArguments() is non-null.
     */
    public static FundListFragment newInstance() {
        FundListFragment mainFragment = new FundListFragment();
        mainFragment.setArguments(new Bundle());
        return mainFragment;
    }

    @Override
    public String getTitle() {
        return "投资列表";
    }

    @Override
    protected void initViews() {
        setContentLayout(R.layout.act_fundlist);
        adapter = new BeanAdapter(getActivity(), R.layout.item_fundlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The pager wraps the ListView; paging and swipe refresh both reload through loadFundList.
        pager = new PageLoader<>(getActivity(), listView, adapter, new PageController() {
            @Override
            public void startLoadData(int pageIndex) {
                loadFundList();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFundList();
            }
        });
        loadFundList();
    }

    @Override
    public void onPageResult(int resultCode) {
        super.onPageResult(resultCode);
        // Stops the swipe spinner whatever the result code.
        refreshLayout.setRefreshing(false);
    }

    public void loadFundList() {
        // Clears the cache entry under the same key the request uses, before every load.
        Cache.clear("licai.lclist");
        ApiRequest request = new ApiRequest(this, callback, FundBean.class, "licai.lclist");
        request.setErrorMode(0);
        request.addParam("page", pager.getPage());
        request.addFlag("zww");
        request.send();
    }


    /**
     * The same FundBean instance is added eight times, so a change to one row shows in all.
     */
    public void loadMockData() {
        adapter.serverTime = 5000L;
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
        pager.setData(list);
        refreshLayout.setRefreshing(false);
    }


    ResponseCallback<ArrayList<FundBean>> callback = new ResponseCallback<ArrayList<FundBean>>() {
        @Override
        public void onSuccess(int i, ArrayList<FundBean> iListBeans, Map<String, String> param, String s, int i1) {
            pager.setData(iListBeans);
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("TAG", "onItemClick");
        // Subtracts header rows so position indexes the adapter; the item id goes to
        // BrowserUtils.open.
        position = position - listView.getHeaderViewsCount();
        BrowserUtils.open(getActivity(), ((FundBean) adapter.getItem(position)).id);
    }


}
