/*
 * Lists the user's daily current-account earnings page by page, under a header showing the
 * earnings total, with an empty-state view. initViews sets up pull-to-refresh, the header and a
 * 30-row pager helper. It then sends the first request, which asks the income-detail endpoint for
 * the list, the page count and a header state. applyState picks the empty-view wording from the
 * held amount, shows the earnings and hands the state to the hosting activity. onRequestFinish
 * then stops the spinner, updates the empty view and tells the pager the load is done.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.HqbEarningsAdapter;
import com.nortetra.platform.bean.HqbEarningsBean;
import com.nortetra.platform.bean.HqbStateBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "hqb_income")
public class HqbDetailEarningsFragment extends BaseFragment  {

	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.listView)
	ListView listView;

	public PaginatedListHelper<HqbEarningsBean> pagedLoader;

	private HqbStateListener host;

	private String investId;

	@ViewInject(R.id.empty)
	private View emptyView;

	private View headerView;

	private MoneyTextView earningsView;

	private HqbEarningsAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements HqbStateListener.
		host = (HqbStateListener) activity;
	}

	@Override
	protected void loadContent() {
		addLayout(R.layout.fragment_hqb_detail_earnings);
		initViews(rootLayout);
	}


	private void initViews(View rootLayout) {
		swipeRefresh.setOnRefreshListener(new HqbEarningsRefreshListener(this)); //下拉刷新

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hqb_detail_earnings, null);
		earningsView = (MoneyTextView) headerView.findViewById(R.id.amount_number);
		listView.addHeaderView(headerView, null, false);
		adapter = new HqbEarningsAdapter(getActivity(), R.layout.listitem_hqb_detail_earnings);
		// Must exist before tryLoadContent, which reads its current page and page size.
		pagedLoader = new PaginatedListHelper<HqbEarningsBean>(getActivity(), listView, adapter, new HqbEarningsPageListener(this), 30); //上拉加载
		
		listView.setAdapter(adapter);
		// Only found here; applyState sets its icon and message later, once the held amount is
		// known.
		emptyView = rootLayout.findViewById(R.id.empty);
		showLoading(false);
		tryLoadContent();

	}

	    @Override
	    public void onRequestFinish(int totalCount) {
	    	super.onRequestFinish(totalCount);
	    	swipeRefresh.setRefreshing(false);
	    	// Runs after each request, so the empty view reappears if a refresh leaves the list
	    	// empty.
	    	updateEmptyView();
	    	pagedLoader.onLoadFinished();
	    }

    /**
     * 加载数据callBackListener
     */
   ResultListener<ArrayList<HqbEarningsBean>> dataCallback  = new HqbEarningsResultCallback(this);

   /**
    * 发起请求
    */
   public void tryLoadContent() { 
   	request = new ApiRequest(this, dataCallback,HqbEarningsBean.class, "hq.hqhomeincomedetail");
   	request.addParam("v", "1.0");
   	request.addParam("id", investId);
   	request.addParam("page", pagedLoader.getCurrentPage());
   	request.addParam("pageSize",pagedLoader.getPageSize());
   	request.addResultField("list", HqbEarningsBean.class);
   	request.addResultField("totalPage", Integer.class);
   	request.addResultField("header", HqbStateBean.class);
   	request.setLogTag("dlp");
   	request.send();
   }
       
   private void updateEmptyView() {
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

   void applyState(HqbStateBean state) {
	   
	   // Only the exact text "0" counts as nothing held, which shows the icon and a "no records"
	   // message. Any other value, such as "0.00", shows a note that earnings will appear the next
	   // day. hold_amount must be non-null here.
	   if (state.hold_amount.equals("0")) {
		   emptyView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
		   ((TextView) emptyView.findViewById(R.id.message)).setText("暂无记录");
	   } else {
		   emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
		   ((TextView) emptyView.findViewById(R.id.message)).setText("客官别急，明天就能看到收益啦~");
	   }
	   earningsView.setMoney(state.earnings);
	   // Passes the state on only after this fragment's own views are set.
	   host.onStateLoaded(state);
   }

	@Override
	public String getPageName() { 
		return super.getPageName();
	}  

 

}
