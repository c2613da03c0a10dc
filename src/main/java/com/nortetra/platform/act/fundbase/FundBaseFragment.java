/*
 * Shared base for the paginated fund list of one product kind. newInstance picks the concrete
 * fragment and stores the kind in the arguments. loadContent turns the kind into the list
 * endpoint, check-buy endpoint and bean class, builds the list through the subclass's
 * createAdapter, then requests the first page. Page number and size come from PaginatedListHelper,
 * which is reset before a reload or retry and notified when each request finishes. Row actions
 * send remind and check-buy requests whose listeners live in this package.
 */
package com.nortetra.platform.act.fundbase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.FundBaseAdapter;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.fragment.FundCurrentFragment;
import com.nortetra.platform.fragment.FundDDBFragment;
import com.nortetra.platform.fragment.FundRegularFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

@TitleBarVisible
public abstract class FundBaseFragment extends BaseFragment {

	public PaginatedListHelper<FundBaseBean> listHelper;
	
	public FundBaseAdapter adapter;
	
	@ViewInject(R.id.list)
	public ListView listView;
	
	public int fundType = 0;								// 基金类型（0 = 定期宝，1 = 多多宝，2 = 活期宝）
	public String listApi = "";						// 获取列表依赖api
	public String listVersion = "";					// 依赖版本
	public String checkBuyApi = "";
	public String checkBuyVersion = "";
	public Class beanClass = null;
	
	public Context context;
	
	/******************************以下与产品类型相关，初始化相应的参数*************************/
	
	public static FundBaseFragment newInstance(int type) {
		FundBaseFragment f;
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// Any type other than 1 or 2 gets the regular fragment, yet the bundle still carries the
		// type that was passed in.
		switch (type) {
		case 0: 
			f = new FundRegularFragment();
			break;
		case 1:
			f = new FundDDBFragment();
			break;
		case 2:
			f = new FundCurrentFragment();
			break;
		default :
			f = new FundRegularFragment();
			break;
		}
		f.setArguments(bundle);
		return f;
	}

	// 初始化父类变量，与FundBaseActivity中setFundType保持一致
	@Override
	protected void loadContent() {
		// Missing arguments or a missing type leave fundType at 0 and the endpoints empty. A type
		// outside 0 to 2 is stored, but the endpoints stay empty.
		if (getArguments() == null || getArguments().getInt("type", -1) == -1) {
		} else {
			fundType = getArguments().getInt("type");
			switch (fundType) {// 0：定期宝，1：多多宝，2：活期宝
			case 0:
				listApi = "licai.lclist";
				listVersion = "1.3";
				checkBuyApi = "licai.checkBuy";
				checkBuyVersion = "1.3";
				beanClass = FundRegularBean.class;
				break;
			case 1:
				listApi = "dd.plist";
				listVersion = "1.0";
				checkBuyApi = "dd.checkBuy";
				checkBuyVersion = "1.0";
				beanClass = FundDDBean.class;
				break;
			case 2:
				listApi = "hq.hqlist";
				listVersion = "1.0";
				checkBuyApi = "hq.allowInvest";
				checkBuyVersion = "1.0";
				beanClass = FundCurrentBean.class;
				break;
			}
		}

		// Order matters. The fields above must be set first, and initListView creates listHelper,
		// which loadList reads.
		this.initListView();
		this.loadList(true);
	}
	
	// 初始化后续view，子类中添加自己独有的部分
	public abstract void createAdapter();
	
	// 初始化公共部分，即titlebar，分类tab不需要titleBar
	public void initListView() {
		// createAdapter must set adapter. Without it listHelper stays null, and loadList, retry
		// and the failure handlers all use it.
		titleBar.setVisibility(View.GONE);
		addLayout(R.layout.act_fund_ddb_list);
		createAdapter();
	
		if (adapter != null) {
			// The ListView is looked up inside the list_view container and replaces whatever
			// @ViewInject assigned to the field.
			listView = (ListView) this.getView().findViewById(R.id.list_view).findViewById(R.id.list);
			listView.setDivider(null);
			// 列表加载更多帮助类
			listHelper = new PaginatedListHelper<FundBaseBean>(getActivity(),(RelativeLayout)this.getView().findViewById(R.id.list_view), adapter, new FundListListener(this));
			listView.setAdapter(adapter);
		}
		
	}
	
	/**
	 * One listener instance is shared by every page request that loadList sends.
	 */
	ResultListener<ArrayList<FundBaseBean>> listCallback = new ListResultCallback(this);
	
	public void reloadList(){
		// The reset runs before the request is built, because loadList reads the current page from
		// listHelper.
		listHelper.reset();
		loadList(true);
	}
	
	@Override
	public void retry() {
		// Makes the same helper reset as reloadList, done before the base class retries.
		listHelper.reset();
		super.retry();
	}
	
	/*
	 * 请求产品列表数据
	 */
	
	public void loadList(boolean showLoading) {
		if (showLoading)
			this.showLoading();
		request = new ApiRequest(this, listCallback, beanClass, listApi);
		request.setRequestType(2);
		// page and pageSize are read from listHelper when the request is built, so the page
		// requested depends on how far the helper has advanced.
		request.addParam("page", listHelper.getCurrentPage());
		request.addParam("pageSize", listHelper.getPageSize());
		request.addParam("v", listVersion);
		request.setLogTag("zww");
		request.addResultField("list", beanClass);
		request.addResultField("serverTime", String.class);
		request.addResultField("remainNum", String.class);
		request.send();
	}
	
	public void requestRemindItem(int position) {
		 // The row position travels with ItemFailureCallback, so its handler knows which row the
		 // request was for.
		 request = new ApiRequest(this, new ItemFailureCallback(this, position),FundBaseBean.class, "licai.remind");
		 request.setRequestType(6);
		 request.addParam("tp", String.valueOf(fundType));
		 // The product id is read from the adapter at that position, so position must be a valid
		 // adapter index.
		 request.addParam("productId", ((FundBaseBean) listHelper.getAdapter().getItem(position)).id);
		 request.setLogTag("zww");
		 request.send();
	}
	
	public void requestCheckBuy(FundBaseBean fundBaseBean) {
		 // The clicked bean is bound to the success listener, so the response stays paired with
		 // the row that was tapped.
		 request = new ApiRequest(this, new ShowDetailCallback(this, fundBaseBean), String.class, checkBuyApi);
		 request.setRequestType(0);
		 request.setUnexpectedResultListener(new FundListErrorListener(this)); 
		 request.addParam("id",fundBaseBean.id);
		 request.addParam("v", checkBuyVersion);
		 request.setLogTag("zww");
		 request.send();
	}
	
	
	public abstract void onItemClick(int position);
	
	@Override
	public String getPageName(){
		// Uses the same argument test as loadContent; an unknown type falls out of the switch to
		// the generic 理财 title.
		if (getArguments() == null || getArguments().getInt("type", -1) == -1) {
			return "理财";
		} else {
			switch (getArguments().getInt("type")) {
			case 0:
				return "定期宝";
			case 1:
				return "多多宝";
			case 2:
				return "活期宝";
			}
		}
		return "理财";
	};
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info("goTop:"+fundType+":"+this.getUserVisibleHint());
	}
	
	public void registerTabCallback(){
		// The cast assumes the hosting activity is MainActivity; when no host activity is
		// returned, nothing is registered.
		MainActivity act=(MainActivity) getBaseActivity();
		if(act!=null){
			act.setTabCallback(new ScrollToTopListener(this));
		}
	}
	
	@Override
	public void onRequestFailed(int type, String msg) {
		// When no rows are loaded yet, the base class handles the failure. Otherwise the loaded
		// rows stay, the message is toasted and a null page is passed to the helper.
		if (adapter != null && adapter.getCount() == 0) {
			super.onRequestFailed(type, msg);
		} else {
			showToast(msg);
			listHelper.appendData((List) null);
		}
	}
	
	@Override
	public void onRequestFinish(int type) {
		// listHelper is notified before the base class handling runs.
		listHelper.onLoadFinished();
		super.onRequestFinish(type);
	}
}
