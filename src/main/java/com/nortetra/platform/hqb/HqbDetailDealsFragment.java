/*
 * Lists the user's current-account investment records page by page, under a header showing the
 * held amount, with an empty-state view. loadContent inflates the layout, and initViews wires the
 * pull-to-refresh and paging listeners before sending the first request through tryLoadContent.
 * That request asks for the list, the page count and a header state. applyState updates the held
 * amount and forwards the state to the hosting activity. onRequestFinish then resets the spinner,
 * the empty view and the pager.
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
import com.nortetra.platform.act.base.Mobclick;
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

@Mobclick(pageName = "hqb_invest")
public class HqbDetailDealsFragment extends BaseFragment  {

	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.listView)
	ListView listView;

	public PaginatedListHelper<HqbInvestBean> pagedLoader;

	private HqbStateListener host;

	private String investId;

	@ViewInject(R.id.empty)
	private View emptyView;

	private View headerView;

	private MoneyTextView holdAmountView;

	private HqbInvestAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement HqbStateListener, or this cast throws
		// ClassCastException.
		host = (HqbStateListener) activity;
	}

	@Override
	protected void loadContent() {
		addLayout(R.layout.fragment_hqb_detail_invests);
		initViews(rootLayout);
	}


	private void initViews(View rootLayout) {
		swipeRefresh.setOnRefreshListener(new HqbDealsRefreshListener(this)); //下拉刷新

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hqb_detail_invets, null);
		holdAmountView = (MoneyTextView) headerView.findViewById(R.id.amount_number);
		// Passing false makes the header row not selectable, so the list ignores taps on it.
		listView.addHeaderView(headerView,null,false);
		adapter = new HqbInvestAdapter(getActivity(), R.layout.listitem_hqb_detail_invest);
		// Created before tryLoadContent runs, since the request reads the current page and the
		// page size (30) from it.
		pagedLoader = new PaginatedListHelper<HqbInvestBean>(getActivity(), listView, adapter, new HqbDealsPageListener(this), 30); //上拉加载

		listView.setAdapter(adapter);
		emptyView = rootLayout.findViewById(R.id.empty);
		// The icon and the "no records" text are set once here, so the empty view looks the same
		// after every load.
		emptyView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
		((TextView)emptyView.findViewById(R.id.message)).setText("暂无记录");
		showLoading(false);
		tryLoadContent();

	}

	    @Override
	    public void onRequestFinish(int totalCount) {
	    	LogUtil.verbose("EarningsListFragment  onRequestFinish");
	    	super.onRequestFinish(totalCount);
	    	swipeRefresh.setRefreshing(false);
	    	// Checked after each request, so the empty view follows the latest adapter contents.
	    	updateEmptyView();
	    	pagedLoader.onLoadFinished();
	    }

    /**
     * 加载数据callBackListener
     */
   ResultListener<ArrayList<HqbInvestBean>> dataCallback  = new HqbDealsResultCallback(this);

   /**
    * 发起请求
    */
   public void tryLoadContent() { 
   	request = new ApiRequest(this, dataCallback,HqbInvestBean.class, "hq.hqhomeinvestdetail");
   	request.addParam("v", "1.0");
   	request.addParam("id", investId);
   	request.addParam("page", pagedLoader.getCurrentPage());
   	request.addParam("pageSize",pagedLoader.getPageSize());
   	request.addResultField("list", HqbInvestBean.class);
   	request.addResultField("totalPage", Integer.class);
   	request.addResultField("header", HqbStateBean.class);
   	request.setLogTag("dlp");
   	request.send();
   }
       
   private void updateEmptyView() {
		// The adapter count excludes the header, which the ListView holds outside the adapter, so
		// a list showing only the header counts as empty.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

   void applyState(HqbStateBean state) {
	   holdAmountView.setMoney(state.hold_amount);
	   // Updates this fragment's header first, then passes the same state to the activity for its
	   // contract button.
	   host.onStateLoaded(state);
   }

	@Override
	public String getPageName() { 
		return super.getPageName();
	}  

 

}
