/*
 * Lists the user's current-account investment records page by page, with a held-amount header and
 * an empty-state view. It uses the same endpoint and parameters as the deals tab. loadContent
 * inflates the layout, and initViews wires pull-to-refresh and a 30-row pager helper, then sends
 * the first request. applyState updates the header and notifies the hosting activity.
 * onRequestFinish stops the spinner, updates the empty view from the adapter count and tells the
 * pager the load is done.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.HqbInvestAdapter;
import com.nortetra.platform.bean.HqbInvestBean;
import com.nortetra.platform.bean.HqbStateBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HqbDetailInvestmentsFragment extends BaseFragment  {

    //刷新组件
	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefresh;
    //列表
	@ViewInject(R.id.listView)
	ListView listView;

    //需要加载分页
	public PaginatedListHelper<HqbInvestBean> pagedLoader;

	private HqbStateListener host;

	private String investId;  //标的
	@ViewInject(R.id.empty)
	private View emptyView;

	private View headerView;

	private MoneyTextView holdAmountView; //资产的

	private HqbInvestAdapter adapter;  // 适配器
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements HqbStateListener.
		host = (HqbStateListener) activity;
	}

	@Override
	protected void loadContent() {
		addLayout(R.layout.fragment_hqb_detail_invests);
		initViews(rootLayout);
	}


	private void initViews(View rootLayout) {
		swipeRefresh.setOnRefreshListener(new HqbInvestmentsRefreshListener(this)); //设置实现刷新监听

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hqb_detail_invets, null);
		holdAmountView = (MoneyTextView) headerView.findViewById(R.id.amount_number);
		// The one-argument form keeps the header selectable, unlike the deals tab, which passes
		// false.
		listView.addHeaderView(headerView);
		adapter = new HqbInvestAdapter(getActivity(), R.layout.listitem_hqb_detail_invest);
		// Created before the first request because tryLoadContent reads the page number and page
		// size from it.
		pagedLoader = new PaginatedListHelper<HqbInvestBean>(getActivity(), listView, adapter, new HqbInvestmentsPageListener(this), 30); //上拉加载更多

		listView.setAdapter(adapter);
		emptyView = rootLayout.findViewById(R.id.empty);
		// The empty view here shows only the text, with its icon hidden.
		emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
		((TextView)emptyView.findViewById(R.id.message)).setText("暂无记录");

		showLoading(false);
		tryLoadContent();

	}

	/***
	 * 请求结束后的回调
	 */
	    @Override
	    public void onRequestFinish(int totalCount) {
	    	LogUtil.verbose("EarningsListFragment  onRequestFinish");
	    	super.onRequestFinish(totalCount);
	    	swipeRefresh.setRefreshing(false);
	    	updateEmptyView();
	    	pagedLoader.onLoadFinished();
	    }

    /**
     * 加载数据callBackListener
     */
   ResultListener<ArrayList<HqbInvestBean>> dataCallback  = new HqbInvestmentsResultCallback(this);

   /**
    * 发起请求
    */
   public void tryLoadContent() {
       //获取请求执行   向服务器请求数据
   	request = new ApiRequest(this, dataCallback,HqbInvestBean.class, "hq.hqhomeinvestdetail");
   	request.addParam("v", "1.0");
   	request.addParam("id", investId);      //该变量 投资的标的id类型
   	request.addParam("page", pagedLoader.getCurrentPage());
   	request.addParam("pageSize",pagedLoader.getPageSize());
   	request.addResultField("list", HqbInvestBean.class);
   	request.addResultField("totalPage", Integer.class);
   	request.addResultField("header", HqbStateBean.class);
   	request.setLogTag("dlp");

       //发起请求
   	request.send();
   }
       
   private void updateEmptyView() {
		// The adapter count excludes the header row, so a list showing only the header still shows
		// the empty view.
		if (adapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);  //设置不可见
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

   void applyState(HqbStateBean state) {
	   holdAmountView.setMoney(state.hold_amount);
	   // Sets the header first, then hands the same state to the activity for its contract button.
	   host.onStateLoaded(state);
   }

	@Override
	public String getPageName() { 
		return super.getPageName();
	}  

 

}
