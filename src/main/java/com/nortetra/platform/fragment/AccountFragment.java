/*
 * Shows the signed-in user's account home page and opens the screens linked from it. loadContent
 * inflates the layout, installs a one-page placeholder carousel and registers login, refresh and
 * scroll listeners, and it requests the account index only when a user is logged in. showAccount
 * fills the greeting, avatar, message dot, a four-page income carousel and the asset totals from
 * accountIndex. Visibility hints restart or cancel the carousel, and onResume either refreshes or
 * opens the deal-detail screen depending on the activity intent's "action" extra. Withdrawals go
 * through requestWithdrawInfo, from the button or through the static instance field.
 */
package com.nortetra.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.route.Router;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.account.DealDetailActivity;
import com.nortetra.platform.account.MessageListActivity;
import com.nortetra.platform.account.SettingsActivity;
import com.nortetra.platform.act.QyStatusActivity;
import com.nortetra.platform.act.RechargeActivity;
import com.nortetra.platform.act.UserInfoActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.TextPagerAdapter;
import com.nortetra.platform.bean.AccountIndexBean;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.ddb.DdbAccountActivity;
import com.nortetra.platform.fund.FundAccountActivity;
import com.nortetra.platform.hqb.HqbAccountActivity;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CarouselView;
import com.nortetra.platform.views.CustomeScrollView;
import com.nortetra.platform.views.RoundImageView;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Mobclick(pageName = "account")
@TitleBarVisible
public class AccountFragment extends BaseFragment {

    /**
     * Holds the most recently constructed fragment until it is destroyed. The static
     * requestWithdrawInfoOnInstance() relies on it and does nothing if no live AccountFragment exists.
     */
    private static AccountFragment instance = null;

    /**
     * 下拉
     */
    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout swipeRefresh;
    /**
     * 根布局
     */
    @ViewInject(R.id.rootLayout)
    public CustomeScrollView scrollView;

    /**
     * 头部相关
     */
    @ViewInject(R.id.userLaout)
    public View userLayout;//头部


    /**
     * 用户头像
     */
    @ViewInject(R.id.user_head)
    public RoundImageView headImage;

    /**
     * 用户信息
     */
    @ViewInject(R.id.greeting)
    public TextView greeting;

    /**
     * 设置按钮
     */
    @ViewInject(R.id.btn_setup)
    public View settingsButton;

    /**
     * 信息按钮
     */
    @ViewInject(R.id.btn_message)
    public View messageButton;

    /**
     * 消息中心的小点
     */
    @ViewInject(R.id.message_point)
    public View messagePoint;

    /**
     * 轮播相关
     */
    @ViewInject(R.id.carouselLayout)
    public View carouselLayout;
    /**
     * 收益轮播
     */
    public CarouselView carousel;


    /**
     * 优资总额
     */
    @ViewInject(R.id.total)
    public TextView total;

    /**
     * 账户余额
     */
    @ViewInject(R.id.balance)
    public TextView balance;

    /**
     * 点点宝布局
     */
    @ViewInject(R.id.ddb_layout)
    public View ddbLayout;

    /**
     * 汇盈宝布局
     */
    @ViewInject(R.id.bund_layout)
    public View bundLayout;

    /**
     * 体验金布局
     */
    @ViewInject(R.id.layout_tiyanjin)
    public View experienceLayout;

    /**
     * 理财资产 总额
     */
    @ViewInject(R.id.financing_assets)
    public TextView financingAssets;

    /**
     * 汇盈宝总额
     */
    @ViewInject(R.id.hqb)
    public TextView hqb;

    /**
     * 点点宝总额
     */
    @ViewInject(R.id.ddb)
    public TextView ddb;

    /**
     * 点点宝名称
     */
    @ViewInject(R.id.ddb_name)
    public TextView ddbName;

    /**
     * 理财券名称
     */
    @ViewInject(R.id.coupon_name)
    public TextView couponName;

    /**
     * 理财券  new 标志
     */
    @ViewInject(R.id.coupon_new)
    public ImageView couponNew;
    /**
     * 体验金 提示资金金额
     */
    @ViewInject(R.id.tyj_tip)
    public TextView tyjTip;

    /**
     * 提现按钮
     */
    @ViewInject(R.id.btn_tixian)
    public Button withdrawButton;

    /**
     * 充值按钮
     */
    @ViewInject(R.id.btn_chongzhi)
    public Button rechargeButton;


    /**
     * Holds the account index data and starts as null. showAccount reads it without a null check,
     * and onWorthDetailClick passes it to QyStatusActivity as is, so that extra is null if no data
     * has arrived.
     */
    AccountIndexBean accountIndex;
    /**
     * Built in loadContent with the default head icon as the failure drawable. showAccount binds
     * without options while this is still null.
     */
    ImageOptions imageOptions;
    private TextPagerAdapter userCache;

    /**
     * Every new instance replaces the static reference used by requestWithdrawInfoOnInstance().
     */
    public AccountFragment() {
        instance = this;
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.act_account);

        imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.icon_account_head)
                .build();

        setTitle(getString(R.string.account_title));
        // The title text is set, but the title bar itself is hidden.
        titleBar.setVisibility(View.GONE);
        // Builds a one-page placeholder carousel with the null_money text before any data arrives.
        // This keeps carousel non-null, so setUserVisibleHint can restart or cancel it before
        // showAccount runs.
        createPlaceholderCarousel();
        //如果当前用户已登陆，则请求
        if (AppContext.currentUser != null) {
            requestData(true);
        }

        //添加用户信息改变时数据刷新监听
        LoginManager.getInstance().addUserUpdateListener(new AccountLoginCallback(this));

        //下拉监听
        swipeRefresh.setOnRefreshListener(new AccountRefreshListener(this));

        //滚动监听
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new AccountScrollListener(this));

        //新手指引
        LogUtil.verboseWithPrefix("AccountFragment", "init guide");
        // The flag defaults to true, so the guide overlay shows on first run. It is then stored as
        // false, so later loads skip it.
        if (SharedPrefsUtils.getBoolean2(getActivity(), "guide", "guide_account", true)) {
            addOverlay(R.layout.guide_account, false, R.id.confirm);
            SharedPrefsUtils.putBoolean(getActivity(), "guide", "guide_account", false);
        }

    }

    /**
     * 可见时重启轮播，不可见时停止轮播
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.info("setUserVisibleHint:" + isVisibleToUser);

        if (isVisibleToUser) {
            // The framework can deliver a visibility hint before loadContent has created the
            // placeholder carousel or injected the views, so both are null-checked.
            if (carousel != null) {
                carousel.restart();

            }
            if (swipeRefresh != null) {
                // Pull-to-refresh is switched off on each visible hint, and no code in this class
                // switches it back on.
                swipeRefresh.setEnabled(false);
            }
        } else {
            if (carousel != null) {
                carousel.cancel();
            }
        }
    }

    /**
     * 请求的数据
     *
     * @param loading
     */
    void requestData(boolean loading) {
        requestAccountIndex(loading);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();

        // A null greeting means the layout has not been injected yet. Nothing runs then, and the
        // action extra is left as it is.
        if (AppContext.currentUser != null && greeting != null) {
            String action = getActivity().getIntent().getStringExtra("action");
            // If the action is "DealDetail", the deal-detail screen opens without a refresh. Any
            // other non-empty action does nothing, and a missing or empty action refreshes the
            // data.
            if (action != null && !"".equals(action)) {
                if ("DealDetail".equals(action)) {
                    startActivity(new Intent(getActivity(), DealDetailActivity.class));
                }
            } else {
                requestData(false);
            }
            // Clearing the extra to "" makes the action run once. For example, after returning
            // from the deal-detail screen, the next onResume sees "" and calls requestData(false).
            getActivity().getIntent().putExtra("action", "");
            LogUtil.info("account-onResume");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // This reuses the hidden path to cancel the carousel. It also passes false to the base
        // fragment's visibility hint.
        setUserVisibleHint(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so a newer fragment that replaced it
        // stays reachable.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * 请求账户首页数据
     *
     * @param loading
     */
    private void requestAccountIndex(boolean loading) {
        // The request is stored in the shared request field and reports to accountCallback. The
        // loading argument is not read here.
        request = new ApiRequest(this, accountCallback, AccountIndexBean.class, "home.index");
        request.setRequestType(2);
        request.addParam("v", "1.3");
        request.setCacheEnabled(true);
        request.setLogTag("zww");
        request.send();
    }

    @Override
    public void onRequestFinish(int mode) {
        super.onRequestFinish(mode);
        // Stops the refresh spinner when any request finishes, including the withdraw-info
        // request, so swipeRefresh must already be injected.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Requires AppContext.currentUser, accountIndex and the injected views to be non-null, because
     * each is dereferenced directly.
     */
    final void showAccount() {
        // 用户标示
        greeting.setText(FormatUtils.maskPhone(AppContext.currentUser.mobile));
        // 用户头像
        headImage.setImageResource(R.drawable.icon_account_head);
        if (!TextUtils.isEmpty(accountIndex.portrait)) {
            if (imageOptions != null) {
                x.image().bind(headImage, accountIndex.portrait, imageOptions);
            } else {
                x.image().bind(headImage, accountIndex.portrait);
            }
        }

        // 消息气泡
        if (accountIndex.badge == 0) {
            // INVISIBLE hides the dot but keeps its space in the layout.
            messagePoint.setVisibility(View.INVISIBLE);
        } else {
            messagePoint.setVisibility(View.VISIBLE);
        }

        // 轮播条
        ArrayList<View> views = new ArrayList<View>();

        // Four pages alternate the two incomes: pages 0 and 2 show today's income with the
        // account_jrs label, and pages 1 and 3 show total income with account_ydz.
        ArrayList<String> value_list = new ArrayList<String>();
        value_list.add(FormatUtils.formatAmount((Object) accountIndex.income_today));
        value_list.add(FormatUtils.formatAmount((Object) accountIndex.income_total));
        value_list.add(FormatUtils.formatAmount((Object) accountIndex.income_today));
        value_list.add(FormatUtils.formatAmount((Object) accountIndex.income_total));

        int i;
        // One LayoutParams instance is shared by every page view.
        android.support.v4.view.ViewPager.LayoutParams resourcesParams = new android.support.v4.view.ViewPager.LayoutParams();
        for (i = 0; i < value_list.size(); i++) {
            TextView textView = new TextView(getBaseActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getBaseActivity().getResources().getColor(R.color.text_color_white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLineSpacing(1, 1);
            textView.setLayoutParams(resourcesParams);
            if (i == 0 || i == 2) {
                textView.setText(getBaseActivity().getResources().getText(R.string.account_jrs));
            } else {
                textView.setText(getBaseActivity().getResources().getText(R.string.account_ydz));
            }
            TextSpanUtils.appendStyledText(
                    textView,
                    getBaseActivity().getResources().getColor(
                            R.color.text_color_white), 3.0f, value_list.get(i));
            views.add(textView);

        }
        // Replaces the placeholder carousel from createPlaceholderCarousel. Unlike the
        // placeholder, which passes false, this one is constructed with true.
        carousel = new CarouselView(getBaseActivity(), (RelativeLayout) carouselLayout, views, new AccountCarouselListener(this), true, 5000);
        carousel.setSwipeRefreshLayout(swipeRefresh);
        carousel.setScrollerSpeed();
        // startRoll begins the new carousel right away, and the setUserVisibleHint(true) call at
        // the end of this method restarts it again.
        carousel.startRoll();
        // 优资总额
        total.setText(FormatUtils.formatAmount((Object) accountIndex.total));
        ((View) total.getParent()).setOnClickListener(new AccountEmptyClickListener(this));

        // 账户余额
        balance.setText(FormatUtils.formatAmount((Object) accountIndex.balance));
        ((View) balance.getParent()).setOnClickListener(new AccountDealDetailClickListener(this));

        // 理财资产
        financingAssets.setText(FormatUtils.formatAmount((Object) accountIndex.financing));

        // 体验金
        String tiyan = FormatUtils.formatAmount((Object) accountIndex.experience);
        // If formatAmount yields "0.00" or "-", the experience-fund tip is hidden. Any other text
        // shows it.
        if (!"0.00".equals(tiyan) && !"-".equals(tiyan)) {
            tyjTip.setVisibility(View.VISIBLE);
        } else {
            tyjTip.setVisibility(View.GONE);
        }

        hqb.setText(FormatUtils.formatAmount((Object) accountIndex.hqb));

        // 点点宝
        if (accountIndex.isDisplay()) {
            ((View) ddb.getParent()).setVisibility(View.VISIBLE);
            // The ddb amount and name are written only when isDisplay() is true. Otherwise the
            // whole parent row is hidden.
            ddb.setText(FormatUtils.formatAmount((Object) accountIndex.ddb));
            ddbName.setText(accountIndex.ddb_name);
        } else {
            ((View) ddb.getParent()).setVisibility(View.GONE);
        }

        // 加息券
        if (accountIndex.gift_tip) {
            couponNew.setVisibility(View.VISIBLE);
        } else {
            couponNew.setVisibility(View.INVISIBLE);
        }


        // This re-runs the visible path: it restarts the new carousel, turns off pull-to-refresh
        // and passes true to the base fragment's visibility hint.
        setUserVisibleHint(true);

    }


    /**
     * Creates a one-page carousel that shows the null_money text at 12sp. It uses
     * AccountCarouselListener2 and the false flag, where showAccount passes true.
     */
    private void createPlaceholderCarousel() {
        ArrayList<View> views = new ArrayList<View>();


        android.support.v4.view.ViewPager.LayoutParams resourcesParams = new android.support.v4.view.ViewPager.LayoutParams();
        TextView textView = new TextView(getBaseActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getBaseActivity().getResources().getColor(R.color.text_color_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLineSpacing(1, 1);
        textView.setLayoutParams(resourcesParams);
        textView.setText(getString(R.string.null_money));
        views.add(textView);

        carousel = new CarouselView(getBaseActivity(), (RelativeLayout) carouselLayout, views, new AccountCarouselListener2(this), false, 5000);

    }


    /**
     * 设置
     *
     * @param view
     */
    @Event(R.id.btn_setup)
    private void onSettingClick(View view) {
        UmengStats.logEvent(getContext(), "setting");
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }


    /**
     * 消息中心
     *
     * @param view
     */
    @Event(R.id.btn_message)
    private void onMessageClick(View view) {
        UmengStats.logEvent(getContext(), "message_center");
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        startActivity(intent);
    }


    /**
     * 优资帐户
     *
     * @param view
     */
    @Event(R.id.total)
    private void onWorthClick(View view) {
        UmengStats.logEvent(getContext(), "account_worth");
        onWorthDetailClick(view);
    }

    /**
     * 账户余额
     *
     * @param view
     */
    @Event(R.id.balance)
    private void onBalanceClick(View view) {
        UmengStats.logEvent(getContext(), "balance");
        Intent intent = new Intent(getActivity(), DealDetailActivity.class);
        startActivity(intent);
    }


    /**
     * 汇盈宝
     *
     * @param view
     */
    @Event(R.id.bund_layout)
    private void onHqbClick(View view) {
        // The activity starts the screen, not the fragment, so the result with request code 10001
        // goes to the activity's onActivityResult. The ddb and fund screens use the same code, so
        // the result alone does not tell which of the three returned.
        getActivity().startActivityForResult(new Intent(getActivity(), HqbAccountActivity.class), 10001);

    }


    /**
     * 点点宝
     *
     * @param view
     */
    @Event(R.id.ddb_layout)
    private void onDdbClick(View view) {
        getActivity().startActivityForResult(new Intent(getActivity(), DdbAccountActivity.class), 10001);

    }


    /**
     * 基金
     *
     * @param view
     */
    @Event(R.id.layout_fund)
    private void onFundClick(View view) {
        getActivity().startActivityForResult(new Intent(getActivity(), FundAccountActivity.class), 10001);
    }


    /**
     * 优资帮助
     *
     * @param view
     */
    @Event(R.id.balance_help)
    private void onBalanceHelpClick(View view) {
        UmengStats.logEvent(getContext(), "balance");
        Navigator.dispatchUrl(getActivity(), AppConfig.ACCOUNT_TRIAL_URL);
    }


    /**
     * 我的一点理财币
     *
     * @param view
     */
    @Event(R.id.layout_integral)
    private void onPointsClick(View view) {
        UmengStats.logEvent(getContext(), "my_points");

        // Routes by the key "integral" with an empty second argument instead of opening an Intent.
        Router.getInstance().route("integral", "");


    }

    /**
     * 体验金
     *
     * @param view
     */
    @Event(R.id.layout_tiyanjin)
    private void onTiyanClick(View view) {
        // Opens a fixed address written here rather than one from AppConfig.
        Navigator.dispatchUrl(getActivity(), "https://mapi.platform.example/?method=tiyan.invt");
    }


    /**
     * 关于我们
     *
     * @param view
     */
    @Event(R.id.about)
    private void onAboutClick(View view) {
        // Also opens a fixed address written inline.
        Navigator.dispatchUrl(getActivity(), "http://m.platform.example/about/index/page/11?t=about");
    }


    /**
     * 提现
     *
     * @param view
     */
    @Event(R.id.btn_tixian)
    private void onWithdrawClick(View view) {
        UmengStats.logEvent(getContext(), "withdraw");
        // Runs requestWithdrawInfo() on this fragment.
        requestWithdrawInfo();

    }

    /**
     * 礼券(理财券)
     *
     * @param view
     */
    @Event(R.id.coupon_layout)
    private void onCouponClick(View view) {
        Navigator.openGiftList(getActivity());
    }


    /**
     * 充值
     *
     * @param view
     */
    @Event(R.id.btn_chongzhi)
    private void onRechargeClick(View view) {
        UmengStats.logEvent(getContext(), "recharge");
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转优资帐户详情
     *
     * @param v
     */
    private void onWorthDetailClick(View v) {
        Intent intent = new Intent(getActivity(), QyStatusActivity.class);
        Bundle bundle = new Bundle();
        // The whole index bean is passed as a Serializable extra, so QyStatusActivity gets the
        // data as last loaded, or null.
        bundle.putSerializable("account", accountIndex);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 请求提现所需的用户信息
     */
    final void requestWithdrawInfo() {
        setLoadOptions(true, false, false, true);
        // A local request is used, so the request field that holds the account-index request is
        // not overwritten. The PaymentUser response goes to userCallback.
        ApiRequest request = new ApiRequest(this, userCallback, PaymentUser.class, "user.mixedInfo");
        request.addParam("type", 2);
        request.setLogTag("withdrawl");
        // The loading indicator is shown before send, so it is already up when the request starts.
        showLoading();
        request.send();
    }

    /**
     * 用户个人信息
     *
     * @param view
     */
    @Event(R.id.user_head)
    private void onUserInfoClick(View view) {
        UmengStats.logEvent(getContext(), "account");
        startActivity(new Intent(getContext(), UserInfoActivity.class));

    }




    @Override
    public void onRequestError(int mode, int status, String msg) {
        super.onRequestError(mode, status, msg);
    }

    /**
     * Field initializers run before the constructor body, so each callback holds this fragment
     * from construction on.
     */
    ResultListener<AccountIndexBean> accountCallback = new AccountIndexCallback(this);


    ResultListener<PaymentUser> userCallback = new PaymentUserCallback(this);

    PayManager.PayCallback paymentCallback = new AccountPayCallback(this);


    /**
     * Does nothing when no AccountFragment is alive. Otherwise it runs requestWithdrawInfo on the
     * most recently constructed instance that has not been destroyed.
     */
    public static void requestWithdrawInfoOnInstance() {
        if (instance != null) {
            instance.requestWithdrawInfo();
        }
    }
}
