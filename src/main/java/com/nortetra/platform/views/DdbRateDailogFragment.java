/*
 * Shows a dialog listing a rate for each of ten holding periods, built from a serialized bean
 * passed through the fragment arguments. getInstance stores the bean, onCreateView inflates a
 * title-less layout, and onActivityCreated parses the bean's three rate strings, wires the close
 * button and list adapter, then fills the list through getList, which needs the adapter and rates
 * set first.
 */
package com.nortetra.platform.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FundPlanAdapter;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.bean.FundPlanBean;
import com.nortetra.platform.utils.FinanceUtils;

public class DdbRateDailogFragment extends DialogFragment {

	private float rates_min;
	private float rates_max;
	private float rates_increase;
	
	private ListView mListView;
	private FundPlanAdapter mAdapter;
	private View closeView;
	
	/**
	 * Use this factory rather than the constructor so the bean survives fragment recreation
	 * through the arguments bundle.
	 */
	public static DdbRateDailogFragment getInstance(FundDDBean ddb) {
		DdbRateDailogFragment dialog = new DdbRateDailogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ddb", ddb);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.act_ddb_rate_dialog, container);
        return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			FundDDBean ddb = (FundDDBean) getArguments().getSerializable("ddb");
			if (ddb != null) {
				// Each rate string must parse as a float, otherwise NumberFormatException is
				// thrown here; a null bean instead dismisses the dialog.
				rates_min = Float.parseFloat(ddb.rates_min);
				rates_max = Float.parseFloat(ddb.rates_max);
				rates_increase = Float.parseFloat(ddb.rates_increase);
				closeView = getView().findViewById(R.id.close);
				closeView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				
				mListView = (ListView) getView().findViewById(R.id.list);
				mAdapter = new FundPlanAdapter(getActivity(), R.layout.item_ddb_rate);
				mListView.setAdapter(mAdapter);
				
				getList();
			} else {
				dismiss();
			}
		}
	}
	
	private void getList() {
		// Builds exactly ten rows: row 1 covers days 1-30 with a locked marker, rows 2-9 cover
		// 30-day ranges (for example i = 3 gives 61-90), and row 10 covers everything after day
		// 270.
		for (int i = 1; i <= 10; i++) {
			FundPlanBean bean = new FundPlanBean();
			if (i == 1) {
				bean.payment_date = "第" + ((i-1) * 30 + 1) + "-" + (i*30) + "天(锁定)";
			} else if (i == 10) {
				bean.payment_date = "270天后";
			} else {
				bean.payment_date = "第" + ((i-1) * 30 + 1) + "-" + (i*30) + "天";
			}
			bean.type_name = FinanceUtils.calcPeriodRate(i, rates_min, rates_max, rates_increase) + "%";
			mAdapter.add(bean);
		}
	}

}
