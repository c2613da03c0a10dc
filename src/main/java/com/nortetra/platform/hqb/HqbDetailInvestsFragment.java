package com.nortetra.platform.hqb;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nortetra.common.http.callback.ResponseListener;
import com.nortetra.common.utils.LogUtils;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.InvestsAdapter;
import com.nortetra.platform.bean.HqbInvestBean;
import com.nortetra.platform.bean.HqbStateBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.net.ApiRequest;
import com.nortetra.platform.utils.PagingHelper;
import com.nortetra.platform.views.MoneyTextView;

import java.util.ArrayList;

public class HqbDetailInvestsFragment extends BaseFragment {
	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.empty)
	private View emptyView;
	private View headerView;
	private MoneyTextView holdAmountView;
	private HqbDetailHost host;
	private String productId;
	
	private InvestsAdapter adapter;
	View footerView;
	public PagingHelper<HqbInvestBean> pagingLoader;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement HqbDetailHost, or this cast throws
		// ClassCastException. showHoldAmount relies on host being set.
		host = (HqbDetailHost)activity;

	}

	@Override
	protected void init() {
		addView(R.layout.fragment_hqb_detail_invests);
		initViews(rootView);
	}
	
	private void initViews(View v){
		refreshLayout.setOnRefreshListener(new InvestsRefreshListener(this));
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		headerView = inflater.inflate(R.layout.header_hqb_detail_invets, null);
		holdAmountView = (MoneyTextView)headerView.findViewById(R.id.amount_number);
		// The header is added before setAdapter, which older ListView versions require. Because it
		// is a list header, adapter.getCount() does not count it.
		listView.addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.footer_nomore, null);
		
		adapter = new InvestsAdapter(getActivity(), R.layout.listitem_hqb_detail_invest);
		listView.setAdapter(adapter);
		// Requests pages of 30 records; getPage and getPageSize feed the request parameters.
		pagingLoader = new PagingHelper<HqbInvestBean>(getActivity(), listView, adapter, new InvestsPageListener(this), 30);
		
		// Replaces the injected reference with the view found in this root.
		emptyView = v.findViewById(R.id.empty);
		emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
		((TextView) emptyView.findViewById(R.id.message)).setText("暂无记录");
		
		showLoadDialog(false);
		requestInvests();
	}
	
	@Override
	public String getPageTitle() {
		return super.getPageTitle();
	}

	@Override
	public void onRequestFinish(int notifyWhat) {
		LogUtils.log("EarningsListFragment  onRequestFinish");
		super.onRequestFinish(notifyWhat);
		// Runs for every finished request, success or not. It stops the pull-to-refresh spinner
		// and re-evaluates whether the list is empty.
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
		request.addParam("page", pagingLoader.getPage());
		request.addParam("pageSize", pagingLoader.getPageSize());

		request.addResultType("list", HqbInvestBean.class);
		request.addResultType("totalPage", Integer.class);
		request.addResultType("header", HqbStateBean.class);
		request.setTag("dlp");
		request.send();
	}
	
	ResponseListener<ArrayList<HqbInvestBean>> responseListener = new InvestsResponseListener(this);
	
	private void updateEmptyView() {
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Also passes the header state up to the hosting activity.
	 */
	private void showHoldAmount(HqbStateBean state){
		holdAmountView.setMoney(state.hold_amount);
		host.onStateLoaded(state);
	}
	
	
}
