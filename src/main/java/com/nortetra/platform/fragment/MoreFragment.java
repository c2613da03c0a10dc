/*
 * Shows a list of link items loaded by an "about.index" request, where tapping a row dispatches
 * that item's url. loadContent sets up the adapter, a paginated list helper whose load-more calls
 * tryLoadContent again, and pull-to-refresh that resends the current request. Each result is
 * appended through dataCallback, and every finished request stops the refresh spinner.
 */
package com.nortetra.platform.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.MoreAdapter;
import com.nortetra.platform.bean.MoreBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@Deprecated
@TitleBarVisible
public class MoreFragment extends BaseFragment {
	@ViewInject(R.id.id_swipe)
	public SwipeRefreshLayout swipeRefresh;
	@ViewInject(R.id.list)
	public ListView listView;
	public MoreAdapter moreAdapter;
	public PaginatedListHelper<MoreBean> refreshHelper;
	ResultListener<ArrayList<MoreBean>> dataCallback = new ResultListener<ArrayList<MoreBean>>() {
		@Override
		public void onResult(ArrayList<MoreBean> result, Object[] objects) {
			// Results that arrive once the activity is no longer available are dropped.
			if (!isActAvailable()) {
				return;
			}
			refreshHelper.appendData(result);
		}
	};

	@Override
	protected void loadContent() {
		addLayout(R.layout.fragment_more);
		setTitle(R.string.title_fragment_more);
		moreAdapter = new MoreAdapter(getActivity(), R.layout.listitem_more);
		listView.setAdapter(moreAdapter);
		refreshHelper = new PaginatedListHelper<>(getActivity(), listView, moreAdapter, new PaginatedListHelper.LoadListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				tryLoadContent();
			}

			@Override
			public void onLoadRetry() {
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Navigator.dispatchUrl(getBaseActivity(), moreAdapter.getItem(position).url);
			}
		}, 0);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resends the request object last built by tryLoadContent instead of building a
				// new one; loadContent has already called tryLoadContent, so request is set by the
				// time a pull can happen.
				request.send();
			}
		});

		tryLoadContent();
	}

	@Override
	public void onRequestFinish(int requestType) {
		super.onRequestFinish(requestType);
		swipeRefresh.setRefreshing(false);
	}

	public void tryLoadContent() {
		// Each call builds a new request and stores it in the inherited request field, replacing
		// the one that a pull-to-refresh would resend.
		request = new ApiRequest(this, dataCallback, MoreBean.class, "about.index");
		request.setLogTag("dlp");
		request.setRequestType(2);
		request.send();
	}
}
