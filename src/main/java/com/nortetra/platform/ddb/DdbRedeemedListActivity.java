/*
 * Lists past redemptions page by page. onCreate builds the adapter and a PaginatedListHelper and
 * starts the first load. Every load goes through loadRedeemedList, and its reply goes to
 * RedeemedResultCallback, which appends rows to pageHelper and ends its loading state.
 * onRequestFinish stops the swipe spinner after each request.
 */
package com.nortetra.platform.ddb;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.RedemptionAdapter;
import com.nortetra.platform.bean.DdbRedemedBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 抽回记录列表
 */
@Mobclick(pageName = "ddb_money_detail")
public class DdbRedeemedListActivity extends BaseSecurityActivity {

    public RedemptionAdapter adapter;
    @ViewInject(R.id.id_swipe) public SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.list) public ListView listView;
    public PaginatedListHelper<DdbRedemedBean> pageHelper;

    /**
     * This handler receives the dd.overlist reply for every page.
     */
    ResultListener<ArrayList<DdbRedemedBean>> listCallback = new RedeemedResultCallback(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_ddb_redeemedlist);
        setTitle(getTitle());
        adapter = new RedemptionAdapter(this, R.layout.listitem_ddb_redeemed);
        // pageHelper wraps the list container and adapter. Its listener reloads through
        // loadRedeemedList on refresh and load more, and opens a project on item click.
        pageHelper = new PaginatedListHelper<>(this, (RelativeLayout) findViewById(R.id.list_view), adapter, new RedeemedItemClickListener(this));
        listView.setAdapter(adapter);
        showLoading(false);
        loadRedeemedList();
    }

    @Override public void onRequestFinish(int ret_code) {
        super.onRequestFinish(ret_code);
        // Clears the pull-down spinner once any request finishes.
        refreshLayout.setRefreshing(false);
    }

    public void loadRedeemedList() {
        presenter = new ApiRequest(this, listCallback, DdbRedemedBean.class, "dd.overlist");
        presenter.setRequestType(2);
        // page and pageSize are read from pageHelper at call time, so this one method serves the
        // first load, refresh and load more.
        presenter.addParam("page", pageHelper.getCurrentPage());
        presenter.addParam("pageSize", pageHelper.getPageSize());
        presenter.addParam("v", "1.0");
        presenter.addResultField("list", DdbRedemedBean.class);
        // RedeemedResultCallback unboxes its first tag as an Integer, so the reply must supply it.
        presenter.addResultField("remainNum", Integer.class);
        presenter.setLogTag("dlp");
        presenter.send();
    }


}
