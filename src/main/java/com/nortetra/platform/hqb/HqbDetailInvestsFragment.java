/*
 * Lists a product's investments page by page, with swipe-to-refresh and a header that shows the
 * held amount. loadContent inflates the layout, and initViews builds the header, the adapter and a
 * PaginatedListHelper with 30 rows per page, then sends the first request. requestInvests calls
 * "hq.hqhomeinvestdetail" with the page and size taken from the helper, and
 * InvestsResponseListener receives the reply. After each request, onRequestFinish stops the
 * refresh spinner and toggles the empty view. showHoldAmount shows the amount from the returned
 * header state and passes that state on to the host activity.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HqbDetailInvestsFragment extends BaseFragment {
	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.empty)
	private View emptyView;
	private View headerView;
	private MoneyTextView holdAmountView;
	/**
	 * Set in onAttach. showHoldAmount reports the loaded state to it.
	 */
	private HqbStateListener host;
	private String productId;
	
	private HqbInvestAdapter adapter;
	View footerView;
	/**
	 * Tracks the current page and page size that requestInvests sends, and is driven by
	 * InvestsPageListener.
	 */
	public PaginatedListHelper<HqbInvestBean> pagingLoader;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement HqbStateListener, or this cast throws
		// ClassCastException. showHoldAmount relies on host being set.
		host = (HqbStateListener)activity;

	}

	@Override
	protected void loadContent() {
		addLayout(R.layout.fragment_hqb_detail_invests);
		initViews(rootLayout);
	}
	
	private void initViews(View v){
		refreshLayout.setOnRefreshListener(new InvestsRefreshListener(this));
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		headerView = inflater.inflate(R.layout.header_hqb_detail_invets, null);
		holdAmountView = (MoneyTextView)headerView.findViewById(R.id.amount_number);
		listView.addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.footer_nomore, null);
		
		adapter = new HqbInvestAdapter(getActivity(), R.layout.listitem_hqb_detail_invest);
		listView.setAdapter(adapter);
		// The last argument is the page size, sent as "pageSize" in each request.
		pagingLoader = new PaginatedListHelper<HqbInvestBean>(getActivity(), listView, adapter, new InvestsPageListener(this), 30);
		
		emptyView = v.findViewById(R.id.empty);
		emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
		((TextView) emptyView.findViewById(R.id.message)).setText("暂无记录");
		
		// The first request starts right after the views exist, because requestInvests reads from
		// pagingLoader.
		showLoading(false);
		requestInvests();
	}
	
	@Override
	public String getPageName() {
		return super.getPageName();
	}

	@Override
	public void onRequestFinish(int notifyWhat) {
		LogUtil.info("EarningsListFragment  onRequestFinish");
		super.onRequestFinish(notifyWhat);
		refreshLayout.setRefreshing(false);
		updateEmptyView();
		
	}
	
	public void requestInvests(){
		ApiRequest request = new ApiRequest(this, 
				responseListener, 
				HqbInvestBean.class, 
				"hq.hqhomeinvestdetail");
		request.addParam("v","1.0");
		request.addParam("id", productId);
		request.addParam("page", pagingLoader.getCurrentPage());
		request.addParam("pageSize", pagingLoader.getPageSize());

		// The reply is expected to carry the page of rows, the total page count and a header state
		// holding the amount.
		request.addResultField("list", HqbInvestBean.class);
		request.addResultField("totalPage", Integer.class);
		request.addResultField("header", HqbStateBean.class);
		request.setLogTag("dlp");
		request.send();
	}
	
	/**
	 * Created when the fragment is constructed, so it is ready before the first requestInvests
	 * call.
	 */
	ResultListener<ArrayList<HqbInvestBean>> responseListener = new InvestsResponseListener(this);
	
	/**
	 * Based only on the adapter's rows, so the list header does not count. An empty first page
	 * shows the "暂无记录" message.
	 */
	private void updateEmptyView() {
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs both initViews (for holdAmountView) and onAttach (for host) to have run first.
	 */
	void showHoldAmount(HqbStateBean state){
		holdAmountView.setMoney(state.hold_amount);
		host.onStateLoaded(state);
	}
	
	
}
