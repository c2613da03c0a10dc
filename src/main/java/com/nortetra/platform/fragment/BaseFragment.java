/*
 * Base for the app's fragments: it builds a root RelativeLayout, can inflate a title bar from a
 * stub, and defers subclass content until the fragment is both created and visible. loadContent
 * runs from tryLoadContent once onActivityCreated and setUserVisibleHint(true) have both happened,
 * in either order, and runs again only after a new onAttach. Views added through the add methods
 * are placed below the title bar (or its stub), and each add runs xUtils injection into this
 * fragment. As a RequestListener it shows the host activity's loading dialog when a request
 * starts, hides it when the request finishes, and on failure shows an error view or a toast as
 * setLoadOptions decides. Classes marked @Mobclick report page start and end to MobclickAgent.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.log.DeviceInfo;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.impl.ActivityTitleBar;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.update.ApiRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Fragment 基类，添加了对请求结果的处理，根据需要可以重写处理方法。
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, RequestListener, ActivityTitleBar {
    boolean hasTitleBar = false;
    /**
     * 标题栏右侧按钮1
     */
    protected TextView rightButton1;
    /**
     * 标题栏右侧按钮2
     */
    protected TextView rightButton2;
    /**
     * 标题栏左侧按钮
     */
    protected TextView leftButton;
    /**
     * 标题栏布局对象
     */
    protected RelativeLayout titleBar;
    /**
     * 根容器
     */
    protected RelativeLayout rootLayout;
    /**
     * 发起的请求
     */
    protected ApiRequest request;
    /**
     * 网络错误时显示的 View
     */
    protected View errorView;
    /**
     * activity 引用
     */
    protected BaseFragmentActivity activity;
    private String pageName;
    /**
     * Starts true and is set true again by retry; onRequestStart shows loading only while it is
     * true and then clears it, so only the first request after creation or a retry shows the
     * dialog.
     */
    protected boolean requestInProgress = true;
    /**
     * These flags are replaced together by setLoadOptions; by default loading shows at request
     * start, the error view shows on failure, and no toast is shown.
     */
    private boolean loadOnRequestStart = true;
    private boolean showLoadDialog = true;
    private boolean showErrorOnFailure = true;
    private boolean showToastOnFailure = false;
    /**
     * Becomes true once any of the first three showLoading overloads has run; until then
     * reshowLoading and hideLoadDialog do nothing.
     */
    boolean dataLoaded;
    /**
     * Holds the text of the last showLoading(String) call, and the other single-argument overloads
     * clear it, so reshowLoading can show the same text again.
     */
    private String pendingMessage = null;
    protected boolean resumed = false;
    protected boolean viewCreated = false; // view 是否被创建
    protected boolean userVisible = false; // 页面是否被显示
    /**
     * Cleared after loadContent runs and set again in onAttach, so content is built once per
     * attachment.
     */
    protected boolean needLoad = true;
    // 页面名称 此Activity是否Statistic
    private boolean hasPageName = false;
    boolean hasPendingLoad;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The page name is resolved here, so it is ready before the first onResume.
        initPageName();
        needLoad = true;
        // The host must be a BaseFragmentActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned layout becomes getView(), so every later cast of getView() to
        // RelativeLayout or ViewGroup relies on this root.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_base, null);
        return rootLayout;
    }

    @Override
    public void addOverlay(int resId, boolean matchTitle, int bg) {
        activity.addOverlay(resId, matchTitle, bg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only annotated classes read the flag; an unannotated fragment keeps hasTitleBar false
        // and gets no title bar.
        if (getClass().isAnnotationPresent(TitleBarVisible.class)) {
            TitleBarVisible bar = getClass().getAnnotation(TitleBarVisible.class);
            hasTitleBar = bar.isShowTitlebar();
            initTitleBar();
        }
        // Set after the title bar exists, so loadContent and the views it adds can anchor below
        // the bar.
        viewCreated = true;
        tryLoadContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass. A visible hint that arrives before the view
        // exists only records userVisible, and onActivityCreated does the load later.
        if (getUserVisibleHint()) {
            userVisible = true;
            tryLoadContent();
        } else {
            userVisible = false;
        }
    }

    private void tryLoadContent() {
        // All three must hold. For example, if the hint is true but the view is not yet created,
        // needLoad stays true and the later onActivityCreated call does the load.
        if (viewCreated && userVisible && needLoad) {
            loadContent();
            needLoad = false;
        }
    }

    // 初始化 title 控件
    private void initTitleBar() {
        // A ViewStub can be inflated only once; inflating it swaps the stub for the bar layout,
        // and this runs once per view creation.
        if (hasTitleBar) {
            // 初始化 titlebar 标题栏
            titleBar = (RelativeLayout) ((ViewStub) rootLayout.findViewById(R.id.titleBar_stub)).inflate();
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // Converts 50dp to pixels: a density of 2.0 gives 100 px and a density of 3.0 gives
            // 150 px.
            params.height = (int) (DeviceInfo.getScreenDensity(getBaseActivity()) * 50);//高度为50dp
            titleBar.setLayoutParams(params);//将自定义的参数设置给自定义控件
            rightButton1 = (TextView) titleBar.findViewById(R.id.btnRight1);
            rightButton2 = (TextView) titleBar.findViewById(R.id.btnRight2);
            leftButton = (TextView) titleBar.findViewById(R.id.btnLeft);
            // The left button starts hidden; all three buttons route to onClick, which hands each
            // click to an overridable hook.
            leftButton.setVisibility(View.GONE);
            leftButton.setOnClickListener(this);
            rightButton1.setOnClickListener(this);
            rightButton2.setOnClickListener(this);
        }
    }

    public BaseFragmentActivity getBaseActivity() {
        return (BaseFragmentActivity) getActivity();
    }

    public boolean isActAvailable() {
        // Returns false while detached, when getActivity() is null, and once the activity is
        // finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null before attach and after detach.
        return getActivity();
    }

    /**
     * 请求失败
     *
     * @param requestID
     * @param message
     */
    @Override
    public void onRequestFailed(int requestID, String message) {
        // Defaults show the error view and no toast; setLoadOptions changes this. A failure that
        // arrives after the view is gone shows no error view.
        if (showErrorOnFailure && getView() != null) {
            showNetError();
        }

        if (showToastOnFailure) {
            showToast(message);
        }
    }

    /**
     * 请求错误
     *
     * @param requestID
     * @param statusCode
     * @param message
     */
    @Override
    public void onRequestError(int requestID, int statusCode, String message) {
        // Error responses always toast, whatever setLoadOptions says; a null or empty message
        // shows nothing.
        showToast(message);
    }

    public void showNetError() {
        showErrorView(null);
    }

    public void showErrorView(String msg) {
        if (errorView == null) {
            // Created once and reused on later failures; the click listeners on its buttons are
            // set again on each call.
            errorView = View.inflate(getBaseActivity(), R.layout.act_error_view, null);
            errorView.setOnClickListener(new BaseEmptyClickListener(this));
        }
        TextView v = (TextView) errorView.findViewById(R.id.btn);
        // A null or empty msg falls back to the net_error string, which is what showNetError
        // always gets.
        if (TextUtils.isEmpty(msg)) {
            v.setText(getResources().getText(R.string.net_error));
        } else {
            v.setText(msg);
        }
        v.setOnClickListener(new BaseRetryClickListener(this));
        errorView.findViewById(R.id.error_btn).setOnClickListener(new BaseReloadClickListener(this));
        assert (getView()) != null;
        // A view that already has a parent throws when added again, so it is added only if it is
        // not already a child of the root; repeated failures reuse the copy on screen.
        if (((ViewGroup) (getView())).indexOfChild(errorView) == -1) {
            addContentView(errorView);
        }
    }

    /**
     * 添加view 默认到 标题下面
     *
     * @param view
     */
    @Override
    public void addView(View view) {
        // The height wraps the view's content, unlike addContentView, which fills the space below
        // the anchor.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, getAnchorId());
        rootLayout.addView(view, layoutParams);
        // Injection runs after every add, so @ViewInject fields in subclasses are filled from the
        // whole root, including the layout just added.
        org.xutils.x.view().inject(this, rootLayout);
    }

    public void addLayout(int layoutId) {
        View addView = View.inflate(getBaseActivity(), layoutId, null);
        addContentView(addView);
    }

    /**
     * 添加view 默认到 标题下面
     *
     * @param view
     */
    public void addContentView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, getAnchorId());
        rootLayout.addView(view, layoutParams);
        org.xutils.x.view().inject(this, rootLayout);
    }

    @Override
    public void addContentLayout(int resId) {
        // Goes through addView, so the inflated layout wraps its height, while addLayout uses
        // addContentView and fills the remaining space.
        addView(View.inflate(getBaseActivity(), resId, null));
    }

    /**
     * 按布局资源添加 View
     *
     * @param resId
     */
    @Override
    public void addLayer(int resId, RelativeLayout.LayoutParams params) {
        addLayer(View.inflate(getBaseActivity(), resId, null), params);
    }

    /**
     * 添加一层View，未指定参数时默认放到标题下面
     *
     * @param view
     */
    @Override
    public void addLayer(View view, RelativeLayout.LayoutParams params) {
        // getView() is the rootLayout from onCreateView; when params is null, the view gets full
        // width, wrapped height and a place below the anchor.
        RelativeLayout content = (RelativeLayout) (getView());
        if (null == params) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, getAnchorId());
        }
        content.addView(view, params);
        org.xutils.x.view().inject(this, rootLayout);
    }

    /**
     * 移除添加的View
     *
     * @param view
     */
    public void removeContentView(View view) {
        // Does nothing once the view is gone; asking the layout to remove a view that is not its
        // child leaves the layout unchanged.
        RelativeLayout parent = ((RelativeLayout) getView());
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Uses the application context, so the toast still shows when the fragment is
            // detached; null or empty messages are ignored.
            Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showCenterToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Inflated from getContext(), which returns the host activity, so the fragment must be
            // attached.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.toast_login_act, null);
            TextView tvTest = (TextView) layout.findViewById(R.id.toast_login_act_tvId);
            tvTest.setText(message);
            //Toast设置居中显示
            Toast toast = new Toast(getContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }

    }

    private int getAnchorId() {
        // Content is placed below this id: the inflated bar when the title bar is shown, otherwise
        // the stub, which stays in the layout.
        return hasTitleBar ? R.id.titleBar : R.id.titleBar_stub;
    }

    @Override
    public void showLoading() {
        // Clears any stored text so reshowLoading shows the plain dialog; setting dataLoaded lets
        // hideLoadDialog and reshowLoading act.
        pendingMessage = null;
        getBaseActivity().showLoading();
        dataLoaded = true;
    }


    @Override
    public void goBack() {

    }

    @Override
    public void showLoading(String text) {
        this.pendingMessage = text;
        getBaseActivity().showLoading(text);
        dataLoaded = true;
    }

    @Override
    public void showLoading(boolean cancelable) {
        LogUtil.info("showLoadDialog");
        pendingMessage = null;
        getBaseActivity().showLoading(cancelable);
        dataLoaded = true;
    }


    @Override
    public void showLoading(String text, boolean cancelable) {
        // Leaves pendingMessage and dataLoaded untouched, so reshowLoading and hideLoadDialog
        // follow whatever an earlier overload set.
        getBaseActivity().showLoading(text, cancelable);
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    @Override
    public void onRightButton2Click() {
    }

    @Override
    public void setTitle(CharSequence title) {
        // Needs the title bar inflated, meaning a @TitleBarVisible class after onActivityCreated;
        // otherwise titleBar is null. The first call creates a centred 17sp black text view tagged
        // "title", and later calls reuse it.
        TextView titleView = (TextView) titleBar.findViewWithTag("title");

        if (null == titleView) {
            titleView = new TextView(getBaseActivity().getApplicationContext());
            titleView.setTag("title");
            titleView.setTextSize(17);
            titleView.setTextColor(getResources().getColor(android.R.color.black));
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleBar.addView(titleView, rllp);
        }
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleRes) {
        // Uses the same find-or-create step as setTitle(CharSequence), with the text taken from a
        // string resource.
        TextView titleView = (TextView) titleBar.findViewWithTag("title");

        if (null == titleView) {
            titleView = new TextView(getBaseActivity().getApplicationContext());
            titleView.setTag("title");
            titleView.setTextSize(17);
            titleView.setTextColor(getResources().getColor(android.R.color.black));
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleBar.addView(titleView, rllp);
        }
        titleView.setText(getContext().getString(titleRes));
    }

    @Override
    public void setTitle(View titleView) {


        // Each call adds another view, centred between the left button and the second right
        // button; this method removes no earlier title view.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rllp.addRule(RelativeLayout.RIGHT_OF, R.id.btnLeft);
        rllp.addRule(RelativeLayout.LEFT_OF, R.id.btnRight2);
        titleBar.addView(titleView, rllp);
    }

    @Override
    public void setRightView(View view, RelativeLayout.LayoutParams params) {
        titleBar.addView(view, params);
    }

    @Override
    public void showPopup() {
    }

    @Override
    public void onClick(View view) {
        // Clicks on other views are ignored; each hook does nothing here unless a subclass
        // overrides it.
        switch (view.getId()) {
            case R.id.btnLeft:
                goBack();
                break;
            case R.id.btnRight1:
                showPopup();
                break;
            case R.id.btnRight2:
                onRightButton2Click();
                break;
        }
    }

    private void initPageName() {
        // Only classes marked @Mobclick are tracked; an empty pageName falls back to the simple
        // class name, so a class Foo is reported as "Foo".
        hasPageName = getClass().isAnnotationPresent(Mobclick.class);
        if (hasPageName) {
            Mobclick statistic = getClass().getAnnotation(Mobclick.class);
            pageName = statistic.pageName();
            if (TextUtils.isEmpty(pageName)) {
                pageName = getClass().getSimpleName();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.infoWithPrefix("xiaoming", "======================" + getClass().getSimpleName());

        // onPageStart here pairs with onPageEnd in onPause, using the same name.
        if (hasPageName) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasPageName) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public void reshowLoading() {
        // Shows the dialog again only if one was shown before, using the stored text when there is
        // any.
        if (dataLoaded) {
            if (TextUtils.isEmpty(pendingMessage)) {
                getBaseActivity().showLoading();
            } else {
                getBaseActivity().showLoading(pendingMessage);
            }
        }
    }

    /**
     * 设置加载时请求属性
     *
     * @param loadOnRequestStart 请求开始时显示加载 true,不显示 false
     * @param showLoadDialog     显示加载 Dialog
     * @param showErrorOnFailure 显示错误页面 true,不显示 false
     * @param showToastOnFailure 提示加载失败 true,不提示 false
     */
    protected void setLoadOptions(boolean loadOnRequestStart, boolean showLoadDialog, boolean showErrorOnFailure, boolean showToastOnFailure) {
        this.loadOnRequestStart = loadOnRequestStart;
        this.showLoadDialog = showLoadDialog;
        this.showErrorOnFailure = showErrorOnFailure;
        this.showToastOnFailure = showToastOnFailure;
    }

    @Override
    public void onRequestStart(int requestID) {
        LogUtil.verbose("onRequestStart  requestId " + requestID);

        // Example with the defaults: the first request shows loading and clears the flag, a second
        // request before retry shows nothing, and each finish still hides the dialog.
        if (requestInProgress) {
            if (loadOnRequestStart) {
                requestInProgress = false;
                // showLoadDialog is passed to the showLoading(boolean) overload.
                showLoading(showLoadDialog);
            }
        }
    }

    /**
     * 请求结束，统一隐藏
     *
     * @param requestID
     */
    @Override
    public void onRequestFinish(int requestID) {
        LogUtil.verbose("onRequestFinish  requestId " + requestID);
        // hideLoading goes through getBaseActivity(), which is null once detached; the exception
        // that results is caught and only logged.
        try {
            hideLoading();
        } catch (Exception e) {
            LogUtil.verbose("onRequestFinish  requestId " + requestID);
        }
    }

    /**
     * 重新发起请求
     */
    public void retry() {
        // The error view is removed first so a new failure can add it again; setting
        // requestInProgress back to true makes the resent request show loading, and with no stored
        // request nothing is sent.
        removeContentView(errorView);
        requestInProgress = true;
        if (null != request) {
            request.send();
        }
    }

    public void hideLoadDialog() {
        // Skips the activity call unless a showLoading overload has set dataLoaded.
        if (dataLoaded) {
            getBaseActivity().hideLoading();
        }
    }

    /**
     * tryLoadContent calls this once per attachment, after the view exists and the page is
     * visible.
     */
    protected abstract void loadContent();

    public String getPageName() {
        // Subclasses override this with a display name; the default is the fully qualified class
        // name.
        return getClass().getName();//通过反射获取类名称
    }
}
