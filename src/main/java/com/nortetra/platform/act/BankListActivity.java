/*
 * Loads the user's bank list from the "Pay.bankList" API into a ListView. onCreate builds the
 * adapter and a PaginatedListHelper over the list container, then sends the request. The result
 * goes to bankCallback, a BankListCallback that holds this activity.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.adapter.BankCardAdapter;
import com.nortetra.platform.bean.BankBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class BankListActivity extends BaseSecurityActivity {

	@ViewInject(R.id.id_swipe)
	public SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.list)
	public ListView listView;

	public BankCardAdapter adapter;

	public PaginatedListHelper<BankBean> listLoader;

	ResultListener<ArrayList<BankBean>> bankCallback = new BankListCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_banklist);
		setTitle(R.string.title_activity_banklist);
		adapter = new BankCardAdapter(this, R.layout.listitem_bank);
		listLoader = new PaginatedListHelper<BankBean>(this,
				((RelativeLayout) findViewById(R.id.list_view)), adapter,
				new BankListSelectionListener(this));
		listView.setAdapter(adapter);
		loadBankList();
	}

	@Override
	public void onRequestFinish(int requestId) {
		super.onRequestFinish(requestId);
	}

	public void loadBankList() {
		// The request is kept in the inherited presenter field. Its request type 2 and log tag
		// "dlp" are set before send is called.
		presenter = new ApiRequest(this, bankCallback, BankBean.class,
				"Pay.bankList");
		presenter.setRequestType(2);
		presenter.setLogTag("dlp");
		presenter.send();
	}

}
