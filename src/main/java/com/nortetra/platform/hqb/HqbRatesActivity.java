/*
 * Shows the product's history of returns as a list under a header holding the average rate. The
 * screen also has pull-to-refresh, a 50-row pager helper and an empty-state view. initViews sets
 * these up and calls loadRates, which asks the history-rate endpoint for a "recorders" list and an
 * "average_rate" string. showMeanRate writes a given average into the header. onRequestFinish
 * stops the spinner, refreshes the empty state and tells the pager the load is done.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.HqbRateAdapter;
import com.nortetra.platform.bean.HqbRate;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "hqb_rate_return")
public class HqbRatesActivity extends BaseSecurityActivity {

	@ViewInject(R.id.swiperefresh)
	SwipeRefreshLayout swipeRefresh;

	@ViewInject(R.id.listView)
	ListView listView;

	public PaginatedListHelper<HqbRate> pagedLoader;

	private String productId;

	@ViewInject(R.id.empty)
	private View emptyView;

	private View headerView;

	private TextView meanRateView;

	private HqbRateAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_hqb_rates);
		initViews();
	}


	private void initViews() {
		setTitle(getTitle());
		swipeRefresh.setOnRefreshListener(new HqbRatesRefreshListener(this)); //下拉刷新

		headerView = LayoutInflater.from(this).inflate(R.layout.header_hqb_rates_header, null);
		meanRateView = (TextView) headerView.findViewById(R.id.mean_rate);
		// The one-argument form keeps the header row selectable.
		listView.addHeaderView(headerView);
		adapter = new HqbRateAdapter(this, R.layout.listitem_hqb_rates_rate);
		listView.setAdapter(adapter);
		pagedLoader = new PaginatedListHelper<HqbRate>(this, listView, adapter, new HqbRatesActionListener(this), 50); //上拉加载
		// The empty view keeps only its message; the icon is hidden.
		emptyView.findViewById(R.id.icon).setVisibility(View.GONE);
		showLoading(false);
		// Called last, once the adapter and the pager exist to receive the result.
		loadRates();
	}

	    @Override
	    public void onRequestFinish(int totalCount) {  
	    	super.onRequestFinish(totalCount);
	    	swipeRefresh.setRefreshing(false);
	    	updateEmptyState();
	    	//上拉加载状态显示
	    	pagedLoader.onLoadFinished();
	    }

    /**
     * 加载数据callBackListener
     */
   ResultListener<ArrayList<HqbRate>>  dataCallback  = new HqbRatesResultCallback(this);
   public void loadRates(){
	   presenter = new ApiRequest(this,dataCallback, HqbRate.class,"hq.historyrate");
	   presenter.addParam("v","1.0");
	   presenter.addResultField("recorders", HqbRate.class);
	   presenter.addResultField("average_rate", String.class);
	   presenter.setLogTag("dlp");
	   presenter.send();
   }      
   /**
    * 空列表显示一个空列表数据
    */
   private void updateEmptyState() {
		// The ListView holds the header outside the adapter, so the header does not count here.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
   
   /**
    * 显示平均历史年化收益率
    * @param rate
    */
   void showMeanRate(String rate) {
	   meanRateView.setText(rate);
		// setText replaces the whole text, so the percent sign must be appended after it; for
		// example, "4.5" ends up followed by a styled "%".
		TextSpanUtils.appendStyledText(meanRateView, 0, 0.6f, "%");
	}
   
   @Override
   protected void onResume() {
	   // Set before the base onResume runs, so the base class already sees it as true.
	   resumed = true;
	   super.onResume();
   }
}
