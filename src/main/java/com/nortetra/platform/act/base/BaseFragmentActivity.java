/*
 * Base screen that builds a shared layout of a title bar with three buttons over a root
 * RelativeLayout, lets subclasses stack content below the title bar, and reacts to network request
 * callbacks. onRequestStart shows a loading dialog only for the first request, onRequestFinish
 * hides it, and onRequestFailed can add an error view whose button calls retry, which removes that
 * view, rearms the first-request flag and asks the presenter to resend. The single loadingDialog
 * field is shared by the showLoading variants and hideLoading, and each variant first hides any
 * earlier dialog. Page analytics are switched on by the Mobclick annotation, read in onCreate and
 * reported in onResume and onPause.
 */
package com.nortetra.platform.act.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetra.hybrid.route.BaseActivity;
import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.impl.ActivityTitleBar;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.GifView;
import com.nortetra.platform.views.NoFrameDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.xutils.image.ImageOptions;

public class BaseFragmentActivity extends BaseActivity implements View.OnClickListener, RequestListener, ActivityTitleBar, CommonDialogFragment.DialogClickListener {

	public static int loadingDialogLayout = R.layout.loading_dialog;
	public RelativeLayout rootLayout = null;
	protected ViewStub viewStub;
	protected ApiRequest presenter;
	protected View errorView;
	protected TextView leftButton;
	protected TextView rightButton1;
	protected TextView rightButton2;
	protected PushAgent pushAgent;
	/**
	 * True at creation and again after retry; onRequestStart clears it when it shows the dialog,
	 * so later requests run without one.
	 */
	private boolean firstRequest = true;
	private boolean showLoading = true;
	private boolean loadingCancelable = true;
	protected boolean showErrorOnFail = true;
	private boolean showToastOnFail = false;
	public RelativeLayout titleBar = null;
	private NoFrameDialog loadingDialog = null;
	protected boolean hasCustomTitle = false;
	protected boolean hasExtraFlag = false;
	protected boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The key has to be removed before super.onCreate, which is where the support library
		// reads the saved fragments.
		if (savedInstanceState != null) // 不恢复已保存的fragment状态
			savedInstanceState.remove("android:support:fragments");
		super.onCreate(savedInstanceState);

		// Sets hasMobclickPage and pageName, which onResume and onPause read.
		initMobclick();
		setContentView(R.layout.act_base);
		// These views must be found before any setTitle, addView or overlay call, since those
		// methods use them without null checks.
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		leftButton = (TextView) findViewById(R.id.btnLeft);
		rightButton1 = (TextView) findViewById(R.id.btnRight1);
		rightButton2 = (TextView) findViewById(R.id.btnRight2);
		// The three buttons share onClick(View), which dispatches by view id.
		leftButton.setOnClickListener(this);
		rightButton1.setOnClickListener(this);
		rightButton2.setOnClickListener(this);
		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();// 友盟
	}

	/**
	 * 设置右边view
	 * 
	 * @param resId
	 *            view id
	 * @param matchTitle
	 *            false表示添加在任意位置，否则添加在titlebar的下边
	 * @param bg
	 *            点击后隐藏该view的子view id，0表示没有
	 */
	@Override
	public void addOverlay(int resId, boolean matchTitle, int bg) {
		// Full-size params: with matchTitle the overlay starts below the title bar, otherwise it
		// also covers the title bar.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		View rightview = View.inflate(this, resId, null);

		if (matchTitle)
			params.addRule(RelativeLayout.BELOW, R.id.titleBar);
		rootLayout.addView(rightview, params);
		// With bg 0, an empty click listener makes the overlay take taps so the views beneath it
		// get none; the overlay can then only be removed by code.
		if (bg == 0) {
			rightview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

				}
			});
		} else {
			View bgview = rightview.findViewById(bg);
			// Returning true consumes every touch that reaches the overlay itself, while child
			// views such as the bg view still receive their own clicks first.
			rightview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return true;
				}

			});
			// The overlay is kept as the bg view's tag so its click handler can find it; it is
			// only set to GONE, so it stays in rootLayout and another addOverlay call adds a
			// second copy.
			bgview.setTag(rightview);
			bgview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					View contentView = (View) view.getTag();
					contentView.setVisibility(View.GONE);
				}
			});
		}
	}

	private void initMobclick() {
		// The annotation is read from the runtime subclass; a screen annotated as @Mobclick with
		// no pageName gets the default empty string, so its simple class name is used.
		hasMobclickPage = getClass().isAnnotationPresent(Mobclick.class);
		if (hasMobclickPage) {
			Mobclick mobclick = (Mobclick) getClass().getAnnotation(Mobclick.class);
			pageName = mobclick.pageName();
			if (TextUtils.isEmpty(pageName))
				pageName = getClass().getSimpleName();
		}
	}

	private String pageName;
	private boolean hasMobclickPage = false;

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.infoWithPrefix("devuser", "======================" + getClass().getSimpleName());
		// Page start here is paired with page end in onPause, both under the same name.
		if (hasMobclickPage)
			MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hasMobclickPage)
			MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is hidden before the activity is torn down so its window is not left attached
		// to a destroyed activity.
		hideLoading();
		super.onDestroy();
	}

	@Override
	public Context getContext() {
		// Returns the application context, not the activity; the loading layout and the centred
		// toast are inflated with it.
		return getApplicationContext();
	}

	public NoFrameDialog getLoadingDialog() {
		return loadingDialog;
	}

	/**
	 * 请求失败的回调
	 */
	@Override
	public void onRequestFailed(int requestId, String message) {
		// What a failure shows depends on flags set through setLoadingFlagsFull: by default the
		// error view is shown and no toast.
		if (showErrorOnFail)
			showNetworkError();
		if (showToastOnFail)
			showToast(message);
	}

	@Override
	public void onRequestError(int requestId, int errorCode, String message) {
		// Errors always produce a toast, whatever the failure flags say.
		showToast(message);
	}

	public void addLayoutMatch(int layoutId) {
		View view = View.inflate(this, layoutId, null);
		addViewMatch(view);

	}

	/**
	 * The layout of the screens written with lidroid's annotations: added as addLayoutMatch adds it,
	 * then their @ViewInject fields and @OnClick handlers are injected.
	 */
	public void setContentLayout(int layoutId) {
		addLayoutMatch(layoutId);
		// addViewMatch has already run the other library's injection over rootLayout; this second
		// pass binds the annotated fields and handlers of the older style.
		com.lidroid.xutils.ViewUtils.inject(this);
	}

	public void addViewMatch(View view) {
		// Same placement as addView: full size, directly below the title bar.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.titleBar);
		rootLayout.addView(view, params);
		// Injection is re-run against the whole rootLayout after every addition, so views added by
		// later calls can be bound too.
		org.xutils.x.view().inject(this, this.rootLayout);
	}

	@Override
	public void addView(View view) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.titleBar);
		rootLayout.addView(view, params);
		org.xutils.x.view().inject(this, this.rootLayout); // xutils 中的注解
	}

	@Override
	public void addContentLayout(int resId) {
		View view = View.inflate(this, resId, null);
		addView(view);
	}

	@Override
	public void addLayer(int layout, RelativeLayout.LayoutParams params) {
		View center = View.inflate(this, layout, null);
		addLayer(center, params);
	}

	@Override
	public void addLayer(View center, RelativeLayout.LayoutParams params) {
		// The BELOW rule is added to the caller's own params object, which is changed by this
		// call.
		params.addRule(RelativeLayout.BELOW, R.id.titleBar);
		rootLayout.addView(center, params);
		org.xutils.x.view().inject(this, this.rootLayout);
	}

	public void removeView(View v) {
		// Guards calls made before onCreate has set rootLayout.
		if (rootLayout != null) {
			rootLayout.removeView(v);
		}
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showCenterToast(String text) {
		// Null or empty text shows nothing; otherwise a long toast with a custom layout is centred
		// on screen.
		if (!TextUtils.isEmpty(text)) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_login_act, null);
			((TextView) view.findViewById(R.id.toast_login_act_tvId)).setText(text);
			Toast toast = new Toast(getContext());
			toast.setGravity(android.view.Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
		}
	}

	@Override
	public void showLoading() {
		// Cancels and drops any previous dialog so only one is ever referenced.
		hideLoading();
		View view = View.inflate(getContext(), R.layout.loading_dialog, null);
		GifView gifImageView = (GifView) view.findViewById(R.id.gifView);
		gifImageView.setMovieResource(R.raw.loading_big);
		loadingDialog = new NoFrameDialog(this, view);
		loadingDialog.show();
	}

	@Override
	public void showLoading(String text) {
		try {
			hideLoading();
			View view = View.inflate(getContext(), R.layout.loading_dialog, null);
			GifView gifImageView = (GifView) view.findViewById(R.id.gifView);
			gifImageView.setMovieResource(R.raw.loading_big);

			// The text view is looked up by tag; if the layout has none, the text is ignored and
			// only the animation shows.
			TextView textView = (TextView) view.findViewWithTag("text");
			if (textView != null)
				textView.setText(text);
			loadingDialog = new NoFrameDialog(this, view);

			loadingDialog.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void showLoading(boolean cancelable) {
		showLoading();
		// Cancelability is applied after the dialog has been shown by showLoading().
		loadingDialog.setCancelable(cancelable);
	}

	@Override
	public void showLoading(String text, boolean cancelable) {
		showLoading(text);
		loadingDialog.setCancelable(cancelable);
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null) {
			// Cancel only while it is visible. The reference is
			// cleared in every case.
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			loadingDialog = null;
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title view is found by its tag, so it is created once and centred in the title bar;
		// later calls only change its text.
		TextView titleTextView = (TextView) titleBar.findViewWithTag("title");
		if (titleTextView == null) {
			titleTextView = new TextView(getApplicationContext());
			titleTextView.setTag("title");
			titleTextView.setTextSize(17);
			titleTextView.setTextColor(getResources().getColor(android.R.color.black));
			titleTextView.setGravity(android.view.Gravity.CENTER);
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleBar.addView(titleTextView, p);
		}
		titleTextView.setText(title);
	}

	@Override
	public void setTitle(int resId) {
		setTitle(getText(resId));
	}

	@Override
	public void setTitle(View view) {
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Each call adds another view, placed between the left button and the second right button;
		// the text title, if any, stays.
		p.addRule(RelativeLayout.RIGHT_OF, R.id.btnLeft);
		p.addRule(RelativeLayout.LEFT_OF, R.id.btnRight2);
		titleBar.addView(view, p);
	}

	@Override
	public void setRightView(View view, RelativeLayout.LayoutParams lp) {
		titleBar.addView(view, lp);
	}

	public void loadAssetImage(final int id, final String url, View.OnClickListener listener) {
		ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).build();

		org.xutils.x.image().loadDrawable("assets://hybrid/img/" + url, options, new DrawableLoadCallback(this, id, listener));
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public void showPopup() {

	}

	public void showNetworkError() {
		// A null notice makes showErrorView use the default network error text.
		showErrorView(null);
	}

	public void showErrorView(String notice) {
		// The error view is inflated once and reused; its empty click listener makes it take taps
		// so the content beneath cannot be reached.
		if (errorView == null) {
			errorView = View.inflate(this, R.layout.act_error_view, null);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		TextView btn = (TextView) errorView.findViewById(R.id.btn);

		if (TextUtils.isEmpty(notice))
			btn.setText(getResources().getText(R.string.net_error));
		else
			btn.setText(notice);

		// Listeners are set again on every call, replacing the earlier ones.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retry();
			}
		});
		errorView.findViewById(R.id.error_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		// If the view is already attached only its text is updated; if rootLayout is missing
		// nothing is added.
		if (rootLayout == null || rootLayout.indexOfChild(errorView) != -1)
			return;
		addViewMatch(errorView);

	}

	public void retry() {
		// Resetting firstRequest lets the resent request show the loading dialog again. The
		// presenter is never assigned in this class, so without a subclass setting it no request
		// is resent.
		removeView(errorView);
		firstRequest = true;
		if (presenter != null)
			presenter.resend();
	}

	/**
	 * @param showLoading
	 *            默认总是显示
	 * @param loadingCancelable
	 *            是否可以点击返回键取消
	 * @param showErrorOnFail
	 *            是否显示错误页面
	 */
	protected void setLoadingFlags(boolean showLoading, boolean loadingCancelable, boolean showErrorOnFail) {
		// This shorter form always turns the failure toast off.
		setLoadingFlagsFull(showLoading, loadingCancelable, showErrorOnFail, false);
	}

	/**
	 * @param showToastOnFail
	 *            请求异常是否通过toast提示
	 */
	protected void setLoadingFlagsFull(boolean showLoading, boolean loadingCancelable, boolean showErrorOnFail, boolean showToastOnFail) {
		// The flags are read in onRequestStart and onRequestFailed, so they must be set before the
		// request starts to take effect.
		this.showLoading = showLoading;
		this.loadingCancelable = loadingCancelable;
		this.showErrorOnFail = showErrorOnFail;
		this.showToastOnFail = showToastOnFail;
	}

	/**
	 * 请求网络的回调
	 */
	@Override
	public void onRequestStart(int requestId) {
		LogUtil.verbose("onRequestStart  requestId " + requestId);
		// Only the first request after creation, or after retry, shows the dialog. Later
		// requests run without it.
		if (firstRequest && showLoading) {
			firstRequest = false;
			showLoading(loadingCancelable);
		}
	}

	@Override
	public void onRequestFinish(int requestId) {
		LogUtil.verbose("onRequestFinish  requestId " + requestId);
		// Exceptions from hiding are swallowed and only logged.
		try {
			hideLoading();
		} catch (Exception e) {
			LogUtil.verbose("onRequestFinish  requestId " + requestId);
		}
	}

	@Override
	public void onClick(View v) {
		// showPopup and onRightButton2Click are empty here; subclasses override them to give the
		// right buttons behaviour.
		switch (v.getId()) {
		case R.id.btnLeft:
			goBack();
			break;
		case R.id.btnRight1:
			showPopup();
			break;
		case R.id.btnRight2:
			onRightButton2Click();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightButton2Click() {

	}

	@Override
	public void confirm() {

	}

	@Override
	public void cancel() {

	}

	@Override
	public void finish() {
		super.finish();
		// The dialog is hidden after super.finish, and any exception from that is ignored.
		try {
			hideLoading();
		} catch (Exception e) {
		}
	}
}
