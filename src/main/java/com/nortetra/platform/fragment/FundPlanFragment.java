/*
 * Shows a payment plan list inside FundDetailActivity, filled from the FundRegularBean passed in
 * the fragment arguments rather than from a request. newInstance stores the bean under "bean";
 * loadContent builds the adapter and a paginated list helper, turns off pull-to-refresh and
 * appends the bean's payment_plan. updatePlan swaps in the plan of a newer bean.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FundPlanAdapter2;
import com.nortetra.platform.bean.FundPlanBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.utils.PaginatedListHelper;

import org.xutils.view.annotation.ViewInject;

public class FundPlanFragment extends BaseFragment {
	@ViewInject(R.id.list)
	public ListView listView;
	public FundPlanAdapter2 adapter;
	public PaginatedListHelper<FundPlanBean> refreshHelper;

	public static FundPlanFragment newInstance(FundRegularBean bean) {
		FundPlanFragment fragment = new FundPlanFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String getPageName() {
		return "回款计划";
	}

	@Override
	protected void loadContent() {
		addLayout(R.layout.act_funddetail_plan_list);
		((FundDetailActivity) getActivity()).setBottomListener(listView);
		adapter = new FundPlanAdapter2(getActivity(), R.layout.item_fundplan);
		// The helper wraps the list_view layout, and all four callbacks are empty, so reaching the
		// list end or tapping a row neither loads nor opens anything.
		refreshHelper = new PaginatedListHelper<>(getActivity(), (RelativeLayout) getView().findViewById(R.id.list_view), adapter, new PaginatedListHelper.LoadListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

			}

			@Override
			public void onLoadRetry() {

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		listView.setAdapter(adapter);
		// The pull gesture gets no listener, since the rows only ever come from the bean.
		refreshHelper.swipeRefreshLayout.setOnRefreshListener(null);
		tryLoadContent();
		((FundDetailActivity) getActivity()).setBottomListener(listView);
	}

	public void tryLoadContent() {
		// Missing arguments or a missing bean leave the list empty.
		if(getArguments() != null) {
			FundRegularBean bean = (FundRegularBean) getArguments().getSerializable("bean");
			if(bean != null) {
				refreshHelper.appendData(bean.payment_plan);
			}
		}
	}

	public void updatePlan(FundRegularBean bean) {
		if(bean != null) {
			// reset runs before the append so the new plan replaces the earlier rows instead of
			// being added after them.
			refreshHelper.reset();
			refreshHelper.appendData(bean.payment_plan);
		}
	}
}
