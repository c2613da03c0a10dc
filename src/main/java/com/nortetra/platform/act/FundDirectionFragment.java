/*
 * Lists where a fund's money is placed, one page of "user.fundInvest" results at a time.
 * newInstance stores the id, a type and an optional status in the arguments, and onCreate reads
 * them back. loadContent builds the layout, header and list before the first request. The type
 * picks the header label and whether the id is sent. FundDirectionCallback handles the reply, and
 * onRequestFinish stops the refresh, tells the page loader the load ended and toggles the empty
 * view.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.FundDirectionAdapter;
import com.nortetra.platform.bean.FundDirection;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName="hqb_dest")
public class FundDirectionFragment extends BaseFragment {

	public static final int TYPE_INVESTING = 1;
	
	/**
	 * Only this type reads fundStatus: status 0 labels the header 持有金额(元) and status 1 labels it
	 * 赎回金额(元).
	 */
	public static final int TYPE_HOLDING_BY_STATUS = 2;

	public static final int TYPE_HOLDING = 3;

	private static final String KEY_ID = "id";

	private static final String KEY_TYPE = "type";

	private static final String KEY_STATUS = "status";
	
	@ViewInject(R.id.id_swipe)
	public SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.list)
	public ListView listView;

	public FundDirectionAdapter adapter;

	public PaginatedListHelper<FundDirection> listLoader;

	private String fundId;

	private int fundType;

	private int fundStatus;

	@ViewInject(R.id.empty)
	private View emptyView;

	MoneyTextView amountView;

	ResultListener<ArrayList<FundDirection>> fundCallback = new FundDirectionCallback(
			this);

	public static FundDirectionFragment newInstance(String id, int type) {
		FundDirectionFragment f = new FundDirectionFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_ID, id);
		bundle.putInt(KEY_TYPE, type);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Use this form for TYPE_HOLDING_BY_STATUS. Without a status, fundStatus stays 0, which gives
	 * the 持有金额(元) header.
	 */
	public static FundDirectionFragment newInstance(String id, int type,
			int status) {
		FundDirectionFragment f = new FundDirectionFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_ID, id);
		bundle.putInt(KEY_TYPE, type);
		bundle.putInt(KEY_STATUS, status);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fundId = getArguments().getString(KEY_ID);
			fundType = getArguments().getInt(KEY_TYPE);
			if (getArguments().containsKey(KEY_STATUS)) {
				fundStatus = getArguments().getInt(KEY_STATUS);
			}
		}
	}

	@Override
	protected void loadContent() {
		// The order matters here. initListView creates listLoader, and loadFundDirections reads its
		// page size and current page.
		addLayout(R.layout.fragment_fund_direction);
		initListView();
		showLoading(false);
		loadFundDirections();
	}

	private void initListView() {
		View headerView = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.header_fund_direction, null);
		TextView amountLabel = (TextView) headerView
				.findViewById(R.id.amount_lable);
		if (fundType == TYPE_HOLDING_BY_STATUS) {
			switch (fundStatus) {
			case 0:
				amountLabel.setText("持有金额(元)");
				if (fundStatus == 0) {
					// Only status 0 gets this bottom padding, 68 dp converted to pixels for the
					// screen density.
					listView.setPadding(0, 0, 0, DensityUtil.dip2px(68.0f));
				}
				break;
			case 1:
				amountLabel.setText("赎回金额(元)");
				break;
			default:
				break;
			}
		} else if (fundType == TYPE_HOLDING) {
			amountLabel.setText("持有金额(元)");
		}else if(fundType == TYPE_INVESTING){
			amountLabel.setText("在投本金(元)");
		}
		amountView = ((MoneyTextView) headerView
				.findViewById(R.id.amount_number));
		// The header is added before setAdapter, as older ListView versions require. Passing false
		// makes it unselectable, so it does not act as a list item.
		listView.addHeaderView(headerView, null, false);
		adapter = new FundDirectionAdapter(getActivity(),
				R.layout.listitem_fund_direction);
		listLoader = new PaginatedListHelper<FundDirection>(getActivity(),
				((RelativeLayout) rootLayout.findViewById(R.id.frame_listView)),
				adapter, new FundDirectionSelectionListener(this),
				Integer.MAX_VALUE, true);
		listView.setFooterDividersEnabled(true);
		listView.setAdapter(adapter);

	}

	final void loadFundDirections() {
		request = new ApiRequest(this, fundCallback, FundDirection.class,
				"user.fundInvest");
		// count and p ask for one page. TYPE_HOLDING sends no pid, and every other type sends
		// fundId as pid.
		request.addParam("count", listLoader.getPageSize());
		request.addParam("p", listLoader.getCurrentPage());
		if (fundType != TYPE_HOLDING) {
			request.addParam("pid", fundId);
		}
		request.addParam("type", fundType);
		// The reply is read as a FundDirection list plus the amount and tip strings, all of which
		// reach fundCallback.
		request.addResultField("list", FundDirection.class);
		request.addResultField("amount", String.class);
		request.addResultField("tip", String.class);
		request.setLogTag("dlp");
		request.send();
	}

	@Override
	public void onRequestFinish(int requestId) {
		super.onRequestFinish(requestId);
		swipeRefresh.setRefreshing(false);
		listLoader.onLoadFinished();
		updateEmptyView();
	}

	private void updateEmptyView() {
		// Only the adapter's own rows are counted. The header belongs to listView, not adapter, so
		// a list holding just the header still shows the empty view.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	void showEmptyMessage(String message){
		((TextView)emptyView.findViewById(R.id.message)).setText(message);
		emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
	}
}
