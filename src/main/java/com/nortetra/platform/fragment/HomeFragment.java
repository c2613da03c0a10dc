/*
 * Builds the home screen inside a pull-to-refresh layout and fills it from a single cached
 * "index.index" request. Each result, from the first load or from a pull, passes through
 * indexCallback into indexData and bindIndexData. That rebuilds the banner carousel, the three
 * entrance images, the hot title line, the product cover flow and the income block, and may show
 * an ad overlay. With no user logged in it registers loginListener, which onDestroy removes. The
 * carousel pauses and restarts with the fragment's visibility and is cancelled on destroy.
 */
package com.nortetra.platform.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.account.TuhaoListActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.CoverFlowAdapter;
import com.nortetra.platform.bean.ActivityBean;
import com.nortetra.platform.bean.BannerBean;
import com.nortetra.platform.bean.HomeIndexBean;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CarouselView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "index")
public class HomeFragment extends BaseFragment {
	/**
	 * Created on first need by setupBanner or setupHotTitle and reused on later binds.
	 */
	org.xutils.image.ImageOptions imageOptions;
	public SwipeRefreshLayout refreshLayout;
	CarouselView carousel;
	ResultListener<HomeIndexBean> indexCallback = new ResultListener<HomeIndexBean>() {
		@Override
		public void onResult(HomeIndexBean result, Object[] objects) {
			// Results are dropped once the activity is gone or finishing, and a null result keeps
			// the previous indexData, so bindIndexData only runs with live views and data.
			if (getActivity() != null && !getActivity().isFinishing() && result != null) {
				indexData = result;
				bindIndexData();
			}
		}
	};
	/**
	 * Registered only when bindIndexData finds no logged-in user.
	 */
	LoginManager.LoginListener loginListener = new HomeLoginListener(this);
	public FancyCoverFlow coverFlow;
	public CoverFlowAdapter coverFlowAdapter;
	@ViewInject(R.id.user_head)
	public ImageView userHeadImage;
	@ViewInject(R.id.loginLayout)
	public LinearLayout loginLayout;
	@ViewInject(R.id.income_str)
	public TextView incomeStr;
	@ViewInject(R.id.total_str)
	public TextView totalStr;
	@ViewInject(R.id.rank_str)
	public TextView rankStr;
	@ViewInject(R.id.income)
	public TextView incomeValue;
	@ViewInject(R.id.total)
	public TextView totalValue;
	@ViewInject(R.id.rank)
	public TextView rankValue;
	@ViewInject(R.id.hot_title_image)
	public ImageView hotTitleImage;
	@ViewInject(R.id.beaten)
	public TextView beatenText;
	public HomeIndexBean indexData;

	@Override
	protected void loadContent() {
		// act_index is inflated into a new SwipeRefreshLayout so that pulling down anywhere on the
		// page calls loadIndex again.
		refreshLayout = new SwipeRefreshLayout(getContext());
		refreshLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.act_index, null));
		addView(refreshLayout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadIndex();
			}
		});
		refreshLayout.setEnabled(true);
		loadIndex();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loginListener != null) {
			LoginManager.getInstance().removeLoginListener(loginListener);
		}
		// The carousel is cancelled before its adapter and reference are dropped, which stops the
		// roll begun in setupBanner.
		if (carousel != null) {
			carousel.cancel();
			carousel.mAdapter = null;
			carousel = null;
		}
		LogUtil.info("mFancyCoverFlow");
		// The cover flow is released only when setupCoverFlow created both it and its adapter.
		if (coverFlow != null && coverFlowAdapter != null) {
			coverFlow.b();
			coverFlow = null;
			coverFlowAdapter = null;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Pauses the banner roll while the page is hidden and restarts it when shown; before the
		// first bind carousel is null and nothing happens.
		if (isVisibleToUser) {
			if (carousel != null) {
				carousel.restart();
			}
		} else {
			if (carousel != null) {
				carousel.cancel();
			}
		}
	}

	@Override
	public void onRequestFinish(int requestType) {
		super.onRequestFinish(requestType);
		// Stops the pull spinner after every finished request, including the first load, which was
		// not started by a pull.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	final void loadIndex() {
		// coverFlowAdapter stays null until setupCoverFlow sees products, so until then every load
		// shows the loading view; later reloads rely on the pull spinner.
		if (coverFlowAdapter == null) {
			showLoading();
		}
		request = new ApiRequest(this, indexCallback, HomeIndexBean.class, "index.index");
		request.setRequestType(2);
		request.addParam("v", "1.3");
		request.setLogTag("zww");
		request.setCacheEnabled(true);
		request.send();
	}

	@Override
	public void retry() {
		super.retry();
	}

	final void bindIndexData() {
		setupBanner();
		setupEntrances();
		setupHotTitle();
		setupCoverFlow();
		// A logged-in user gets personal income, total and rank; otherwise the block shows overall
		// totals and loginListener is registered for a later login.
		if (AppContext.currentUser != null) {
			updateIncomeView(true);
		} else {
			updateIncomeView(false);
			LoginManager.getInstance().addLoginListener(loginListener);
		}
		// 活动弹窗
		showActivityAd(indexData.activity);
	}

	public void setupBanner() {
		// The banner container is looked up through the activity, not through the fragment's own
		// view.
		RelativeLayout rl = (RelativeLayout) getActivity().findViewById(R.id.viewpager);
		if (imageOptions == null) {
			imageOptions = new org.xutils.image.ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).build();
		}

		if (indexData.banner != null && !indexData.banner.isEmpty()) {
			rl.setVisibility(View.VISIBLE);
			ArrayList<View> views = new ArrayList<>();
			boolean unLimitedCount = false;
			if (indexData.banner.size() == 2) {// 当item个数为2时，复制两份数据
				// Adding the list to itself turns two banners A, B into A, B, A, B in indexData,
				// and unLimitedCount marks that case for CarouselView.
				indexData.banner.addAll(indexData.banner);
				unLimitedCount = true;
			}

			for (BannerBean data : indexData.banner) {
				ImageView image = new ImageView(getBaseActivity());
				// Each image only gets its URL as a tag; no picture is bound here.
				image.setTag(data.image);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				views.add(image);
			}
			// A carousel from an earlier bind is cancelled before the new one replaces it, so the
			// old roll does not keep running.
			if (carousel != null) {
				carousel.cancel();
			}
			carousel = new CarouselView(getBaseActivity(), rl, views, new HomeCarouselListener(this), unLimitedCount, 3000L);
			carousel.setSwipeRefreshLayout(refreshLayout);
			carousel.startRoll();
			carousel.isResume = true;
		} else {
			rl.setVisibility(View.GONE);
		}
	}

	public void setupEntrances() {
		// The parent of ad1 is the container hidden when there are no entrances.
		if (indexData.entrance == null || indexData.entrance.isEmpty()) {
			((View) getView().findViewById(R.id.ad1).getParent()).setVisibility(View.GONE);
		} else {
			((View) getView().findViewById(R.id.ad1).getParent()).setVisibility(View.VISIBLE);
			// Exactly three images are bound from entrance items 0 to 2, so a non-empty entrance
			// list must hold at least three items.
			ImageView ad[] = new ImageView[3];
			ad[0] = (ImageView) getView().findViewById(R.id.ad1);
			ad[1] = (ImageView) getView().findViewById(R.id.ad2);
			ad[2] = (ImageView) getView().findViewById(R.id.ad3);
			// This local option set adds center-crop scaling and is separate from the imageOptions
			// field.
			org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
			for (int i = 0; i < ad.length; i++) {
				org.xutils.x.image().bind(ad[i], indexData.entrance.get(i).entranceImage, imageOptions);
				ad[i].setTag(indexData.entrance.get(i).entranceUrl);
				// fi is a final copy of i for the click listener; in the event name index 0 picks
				// the left label, 2 the right label and 1 the middle label.
				final int fi = i;
				ad[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click reads indexData when it happens, so after a later bind an
						// existing listener follows the new entrance URL.
						Navigator.dispatchUrl(getContext(), indexData.entrance.get(fi).entranceUrl);
						UmengStats.logEventWithEntrance(getContext(), "魔法屋" + (fi == 0 ? "左变" : (fi == 2) ? "右边" : "中间"),
								indexData.entrance.get(fi).entranceUrl, "index");
					}
				});
			}
		}
	}

	@Event(R.id.topMoney)
	private void onTopMoneyClick(View view) {
		// Taps before the first index result arrives are ignored.
		if (indexData != null) {
			UmengStats.logEvent(getContext(), "top_money");
			Intent intent = new Intent(getBaseActivity(), TuhaoListActivity.class);
			startActivity(intent);
		}
	}

	private void setupHotTitle() {
		// The hot title image loads asynchronously and is handed to HomeBannerIconCallback; an
		// empty URL skips the load.
		if (!TextUtils.isEmpty(indexData.hot_title_image)) {
			if (imageOptions == null) {
				imageOptions = new org.xutils.image.ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).build();
			}
			org.xutils.x.image().loadDrawable(indexData.hot_title_image, imageOptions, new HomeBannerIconCallback(this));
		}
		// Clears the drawables and text left by an earlier bind before desc is appended.
		beatenText.setCompoundDrawables(null, null, null, null);
		beatenText.setText("");
		beatenText.append(indexData.desc);
		beatenText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.dispatchUrl(getBaseActivity(), indexData.action_url);
				// The tap always navigates, but is logged only when hot_title is set.
				if (!TextUtils.isEmpty(indexData.hot_title))
					UmengStats.logEventWithEntrance(getContext(), "千人已赚", indexData.hot_title, "index");
			}
		});
	}

	private void setupCoverFlow() {
		// Without products, the cover flow keeps whatever an earlier bind put in it.
		if (indexData.products == null || indexData.products.isEmpty()) {
			return;
		}
		if (coverFlowAdapter == null) {
			coverFlowAdapter = new CoverFlowAdapter(getBaseActivity());
			coverFlow = (FancyCoverFlow) getView().findViewById(R.id.fancyCoverFlow);
			// Item size is 95% of the view's current height: at 400 px high the items are 380 px
			// square and the spacing is -121 px, so neighbours overlap. A view that has not been
			// laid out yet has height 0, which gives size 0 and spacing 0.
			int coverFlowWidth = (int) (coverFlow.getHeight() * 0.95);
			coverFlow.setReflectionEnabled(false);
			coverFlow.setFadingEdgeLength(0);
			coverFlow.setUnselectedAlpha(0.2f);
			coverFlow.setUnselectedSaturation(1.0f);
			coverFlow.setUnselectedScale(0.3f);
			coverFlow.setMaxRotation(0);
			coverFlow.setScaleDownGravity(0.5f);
			coverFlow.setSpacing(-(int) (coverFlowWidth * 0.32));
			coverFlow.setSwipeRefreshLayout(refreshLayout);
			coverFlowAdapter.setSize(coverFlowWidth, coverFlowWidth);
			coverFlow.setAdapter(coverFlowAdapter);
		}
		// Clearing first makes a reload replace the products rather than stack them.
		coverFlowAdapter.clearProducts();
		coverFlowAdapter.addProducts(indexData.products);
		// Starts on the middle item; five products select index 2.
		coverFlow.setSelection(coverFlowAdapter.getCount() / 2);
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The clicked position i is used directly as the product index in the adapter.
				Navigator.dispatchUrl(getBaseActivity(),coverFlowAdapter.getProduct(i).actUrl);
				UmengStats.logProductDetailClick(getContext(), i, "index");
			}
		});

	}

	/**
	 * Both modes reuse the same label and value views; only the logged-in mode shows the rank row
	 * and its divider.
	 */
	private void updateIncomeView(boolean hasLogin) {
		org.xutils.x.image().bind(userHeadImage, indexData.photoUrl);
		incomeStr.setGravity(Gravity.CENTER);
		incomeValue.setGravity(Gravity.CENTER);
		totalStr.setGravity(Gravity.CENTER);
		totalValue.setGravity(Gravity.CENTER);
		if (hasLogin) {
			incomeStr.setText(getResources().getText(R.string.index_lable1));
			totalStr.setText(getResources().getText(R.string.index_lable2));
			rankStr.setText(getResources().getText(R.string.index_lable3));

			incomeValue.setText("+" + indexData.income);
			totalValue.setText(indexData.total_account);
			rankValue.setText(indexData.rank);
			try {
				// ascend 0, 1 and 2 pick the down, no-change and up icons beside the rank; other
				// values set no icon, and any exception here is ignored.
				switch (indexData.ascend) {
					case 0:
						TextSpanUtils.setCompoundDrawable(rankValue, getResources().getDrawable(R.drawable.icon_index_down), 2);
						break;
					case 1:
						TextSpanUtils.setCompoundDrawable(rankValue, getResources().getDrawable(R.drawable.icon_index_npchange), 2);
						break;
					case 2:
						TextSpanUtils.setCompoundDrawable(rankValue, getResources().getDrawable(R.drawable.icon_index_up), 2);
						break;
				}
			} catch (Exception ignore) {
			}
			getView().findViewById(R.id.rank_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.rank_line).setVisibility(View.VISIBLE);
		} else {
			incomeStr.setText(getResources().getText(R.string.index_lable4));
			totalStr.setText(getResources().getText(R.string.index_lable5));
			rankStr.setText(getResources().getText(R.string.index_lable6));

			incomeValue.setText(indexData.total_transaction);
			totalValue.setText(indexData.total_income);
			// The rank value gets total_income here, but its row is hidden below.
			rankValue.setText(indexData.total_income);
			getView().findViewById(R.id.rank_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.rank_line).setVisibility(View.GONE);
		}
	}

	/**
	 * 展示广告弹窗
	 */
	public void showActivityAd(final ActivityBean adData) {
		// The ad shows only when it has both an image and a URL, and it is added as a layer
		// centred over the page.
		if (adData != null && !TextUtils.isEmpty(adData.image) && !TextUtils.isEmpty(adData.url)) {
			final View ad = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ad_window, null);
			final ImageView adUrl = (ImageView) ad.findViewById(R.id.adimg);
			View adClose = ad.findViewById(R.id.adClose);
			View adBtn = ad.findViewById(R.id.adBtn);
			adClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeActivityAd(ad);
				}
			});
			// The button navigates to the ad URL and then removes the overlay through the same
			// closeActivityAd path as the close view.
			adBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.dispatchUrl(getContext(), adData.url);
					closeActivityAd(ad);
				}
			});
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addLayer(ad, params);
			org.xutils.x.image().bind(adUrl, adData.image);
		}
	}

	void closeActivityAd(View ad) {
		removeContentView(ad);
	}

}
