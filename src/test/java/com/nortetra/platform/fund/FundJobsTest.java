/*
 * Covers the fixed-term product jobs, starting from MainActivity's product tab. These include the
 * tab list and its rows, sale reminders from a row and from FundDetailActivity, and the check
 * before buying that routes each product kind to its buy screen or refuses. Also covered are the
 * detail page with its three tabs, share and reload on resume; the buy screen's amount check,
 * coupon choice and payment outcomes; the invitation-code product; and the holdings screens.
 * productTab sets the main field and parent() reads it, so parent() works only after productTab in
 * the same test. Server state is changed or checked directly with TestApp.post, using the current
 * user's token from token().
 */
package com.nortetra.platform.fund;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.account.ChooseCouponActivity;
import com.nortetra.platform.account.RedEnvelopeActivity;
import com.nortetra.platform.act.FundDirectionFragment;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.PayConfirmActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.bean.Coupon;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.LoadPoster;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.ddb.DDBBuyActivity;
import com.nortetra.platform.fragment.FundDetailFragment;
import com.nortetra.platform.fragment.FundInvestFragment;
import com.nortetra.platform.fragment.FundParentFragment;
import com.nortetra.platform.fragment.FundPlanFragment;
import com.nortetra.platform.hqb.FundCurrentBuyActivity;
import com.nortetra.platform.hqb.FundCurrentDetailActivity;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.nortetra.platform.views.NumTextView;
import com.nortetra.server.ApiServer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 定期宝 jobs and the product tab, from MainActivity's tab on, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    /**
     * Set by productTab; tests that never open the product tab leave it null.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.initRouter();
    }

    /** Opens MainActivity's product tab; returns its tab of the given key once its first page is shown. */
    private FundBaseFragment productTab(int key) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainActivity.TAB_FUND).performClick();
        // The parent fragment and its adapter exist only after the tab click has been handled, so
        // the lookup is retried until both are there.
        TestApp.waitUntil(() -> parent() != null && parent().adapter != null);
        FundParentFragment parent = parent();
        // The key is turned into a pager position by getMappedPosition rather than used as an
        // index, and the tab is the adapter's item at the page now current.
        parent.pager.setCurrentItem(parent.adapter.getMappedPosition(key));
        FundBaseFragment tab = (FundBaseFragment) parent.adapter.getItem(parent.pager.getCurrentItem());
        TestApp.waitUntil(() -> tab.adapter != null && tab.adapter.getCount() > 0);
        return tab;
    }

    private FundParentFragment parent() {
        // Returns the first FundParentFragment among main's fragments, or null while there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FundParentFragment) {
                return (FundParentFragment) f;
            }
        }
        return null;
    }

    private static View row(FundBaseFragment tab, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so a row read after
        // the data changes shows the current state.
        return tab.adapter.getView(position, null, tab.listView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds the activity through setup, so it is created, started and resumed before it is
     * returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) throws Exception {
        TestApp.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String token() {
        return AppContext.currentUser.token;
    }

    @Test
    public void productTabShowsThePostersTabsAndRefreshes() throws Exception {
        LoadPoster poster = new LoadPoster();
        // With product_display set to 1 in the nortetra/poster preference before MainActivity is
        // built, the product tab shows exactly two pages, titled as asserted below.
        poster.product_display = 1;
        SharedPrefsUtils.putObject(RuntimeEnvironment.getApplication(), "nortetra", "poster", poster);
        FundBaseFragment regular = productTab(2);
        FragmentTabAdapter tabs = parent().adapter;
        assertEquals(2, tabs.getCount());
        assertEquals("定期宝", tabs.getPageTitle(0));
        assertEquals("多多宝", tabs.getPageTitle(1));

        assertEquals(4, regular.adapter.getCount());
        assertEquals("定期宝-稳盈90天 第12期", text(row(regular, 0), R.id.title));
        View coming = row(regular, 2);
        assertEquals("设置提醒", text(coming, R.id.btnTitle));
        FundRegularBean l3 = (FundRegularBean) regular.adapter.getItem(2);
        // public_time is in seconds; the long literal keeps the product in 64 bits when it is
        // turned into milliseconds for the date string.
        assertEquals(NumTextView.toLongDateString_v1_3(l3.public_time * 1000L),
                ((TextView) ((ViewGroup) coming.findViewById(R.id.times)).getChildAt(0)).getText().toString());
        assertEquals("回款完毕", text(row(regular, 3), R.id.btnTitle));

        TestApp.login("13800000001");
        // A 10000 purchase made straight on the server shows only after a refresh: row 0's
        // available amount then reads 310000.00, and the row count stays four.
        TestApp.post("method=licai.lcbuy&token=" + token() + "&pid=l1&amount=10000");
        regular.listHelper.refresh();
        TestApp.waitUntil(() -> "310000.00".equals(((FundRegularBean) regular.adapter.getItem(0)).available_amount));
        assertEquals(4, regular.adapter.getCount());

        parent().pager.setCurrentItem(1);
        FundBaseFragment ddb = (FundBaseFragment) tabs.getItem(1);
        TestApp.waitUntil(() -> ddb.adapter != null && ddb.adapter.getCount() == 2);
    }

    @Test
    public void remindFromAListRowAndFromTheDetail() throws Exception {
        FundBaseFragment regular = productTab(2);
        // While logged out, the reminder button of the coming row leads to the login screen
        // instead.
        row(regular, 2).findViewById(R.id.btnlayout).performClick();
        next(main, LoginInputMobileAct.class);

        TestApp.login("13800000001");
        row(regular, 2).findViewById(R.id.btnlayout).performClick();
        // The row is rebuilt on every poll, so the wait ends as soon as the adapter's data for row
        // 2 shows the set state.
        TestApp.waitUntil(() -> "已设置提醒".equals(text(row(regular, 2), R.id.btnTitle)));
        assertEquals("提醒设置成功，开售前将通知您", ShadowToast.getTextOfLatestToast());

        TestApp.login("13800000003");
        // The detail is opened directly for l3 at list position 2 with another user logged in, and
        // for that user it offers its reminder as btn_buy_1.
        Intent intent = new Intent(main, FundDetailActivity.class).putExtra("id", "l3").putExtra("position", 2);
        FundDetailActivity detail = start(FundDetailActivity.class, intent);
        TestApp.waitUntil(() -> detail.fundBean != null);
        View remind = detail.findViewById(R.id.btn_buy_1);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        // Setting the reminder swaps btn_buy_1 for btn_buy_2, and the server then reports status 2
        // for l3.
        TestApp.waitUntil(() -> detail.findViewById(R.id.btn_buy_2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, remind.getVisibility());
        assertEquals("提醒设置成功，开售前将通知您", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.post("method=licai.lcdetail&id=l3&token=" + token()).contains("\"status\":2"));
    }

    @Test
    public void checkBeforeBuyingOpensTheBuyScreenOrShowsTheRefusal() throws Exception {
        TestApp.login("13800000001");
        FundBaseFragment regular = productTab(2);
        row(regular, 0).findViewById(R.id.btnlayout).performClick();
        Intent buy = next(main, FundBuyActivity.class);
        assertEquals("l1", buy.getStringExtra("id"));
        // The regular product's check passes id l1 and sptype 0 to FundBuyActivity.
        assertEquals(0, buy.getIntExtra("sptype", -1));

        // Keys 0 and 1 map to the tabs whose first-row check opens FundCurrentBuyActivity and
        // DDBBuyActivity respectively, each handed that row's id.
        Class<?>[] screens = {FundCurrentBuyActivity.class, DDBBuyActivity.class};
        for (int key = 0; key < 2; key++) {
            FundParentFragment parent = parent();
            parent.pager.setCurrentItem(parent.adapter.getMappedPosition(key));
            FundBaseFragment tab = (FundBaseFragment) parent.adapter.getItem(parent.pager.getCurrentItem());
            TestApp.waitUntil(() -> tab.adapter != null && tab.adapter.getCount() > 0);
            row(tab, 0).findViewById(R.id.btnlayout).performClick();
            assertEquals(tab.adapter.getItem(0).id, next(main, screens[key]).getStringExtra("id"));
        }

        FundBaseFragment current = (FundBaseFragment) parent().adapter.getItem(parent().adapter.getMappedPosition(0));
        current.listView.performItemClick(null, 0, 0);
        // The JSON round trip gives a separate FundCurrentBean, so renaming it leaves the
        // adapter's item untouched, and the later title can only come from the returned result.
        FundCurrentBean changed = JSON.parseObject(JSON.toJSONString(current.adapter.getItem(0)), FundCurrentBean.class);
        changed.title = "活期宝 已更新";
        // Delivering RESULT_OK to main with position 0 and the changed obj makes the current tab
        // redraw row 0 with the new title.
        shadowOf(main).receiveResult(next(main, FundCurrentDetailActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("position", 0).putExtra("obj", changed));
        assertEquals("活期宝 已更新", text(row(current, 0), R.id.title));

        // After ApiServer.start().reset(), the same click on the regular row ends in the 请先登录
        // toast and no started activity; the absence check runs after TestApp.settle().
        ApiServer.start().reset();
        row(regular, 0).findViewById(R.id.btnlayout).performClick();
        TestApp.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void productDetailLoadsOnEachResumeWithItsTabsShareAndBuy() throws Exception {
        TestApp.login("13800000001");
        FundBaseFragment regular = productTab(2);
        regular.listView.performItemClick(null, 0, 0);
        Intent intent = next(main, FundDetailActivity.class);
        assertEquals("l1", intent.getStringExtra("id"));
        ActivityController<FundDetailActivity> controller = Robolectric.buildActivity(FundDetailActivity.class, intent).setup();
        FundDetailActivity detail = controller.get();
        TestApp.waitUntil(() -> detail.fundBean != null);
        // Figures of l1 before any purchase in this test: 86 investors and amounts shown as
        // 320000.00/500000.00.
        assertEquals("已投人数\n86人", detail.buyNumText.getText().toString());
        assertEquals("320000.00/500000.00", detail.loanAmountText.getText().toString());
        assertEquals("投资满1万元送红包", detail.bannerText.getText().toString());

        ViewPager pager = detail.findViewById(R.id.pager);
        FragmentTabAdapter tabs = (FragmentTabAdapter) pager.getAdapter();
        // The three page titles are compared as one concatenated string.
        assertEquals("项目详情投资列表回款计划", "" + tabs.getPageTitle(0) + tabs.getPageTitle(1) + tabs.getPageTitle(2));
        // Pages 2 and then 1 are shown before the investors list is read; that list view is also
        // the one the detail keeps at bottomViews index 1.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        FundInvestFragment investors = (FundInvestFragment) tabs.getItem(1);
        TestApp.waitUntil(() -> investors.adapter.getCount() == 2);
        assertSame(investors.listView, detail.bottomViews.get(1));
        assertEquals(2, ((FundPlanFragment) tabs.getItem(2)).adapter.getCount());
        // The first page's WebView loads the product's descUrl.
        assertEquals(((FundRegularBean) detail.fundBean).descUrl, shadowOf(((FundDetailFragment) tabs.getItem(0)).webView).getLastLoadedUrl());

        detail.titleBar.findViewById(R.id.btnRight1).performClick();
        List<BaseShareContent> shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        // The share target set by the title bar button ends in this product's share image.
        assertTrue(shared.get(shared.size() - 1).targetUrl.endsWith("img/share_l1_page.png"));

        TestApp.post("method=licai.lcbuy&token=" + token() + "&pid=l1&amount=10000");
        // Pausing and resuming reloads the detail, so the purchase made on the server shows up as
        // 87 investors.
        controller.pause().resume();
        TestApp.waitUntil(() -> "已投人数\n87人".equals(detail.buyNumText.getText().toString()));

        detail.findViewById(R.id.btn_buy_0).performClick();
        assertEquals("l1", next(detail, FundBuyActivity.class).getStringExtra("id"));
        // Backing out sets the detail's result, and the test hands that result to main with the
        // original intent. Row 0 of the list then shows buy_num 87 without any refresh.
        detail.onBackPressed();
        shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("87", ((FundRegularBean) regular.adapter.getItem(0)).buy_num);
    }

    /** The buy screen as the check before buying opens it, with its buy info loaded. */
    private static FundBuyActivity buyScreen(String id, int sptype) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundBuyActivity.class);
        FundBuyActivity buy = start(FundBuyActivity.class, intent.putExtra("id", id).putExtra("sptype", sptype));
        // Only sptype 0 waits for the amount field, because the invitation-code product fills it
        // only after its code is accepted.
        if (sptype == 0) {
            TestApp.waitUntil(() -> buy.amountInput.getText().length() > 0);
        }
        return buy;
    }

    @Test
    public void buyChecksTheAmountTakesACouponAndPays() throws Exception {
        TestApp.login("13800000001");
        FundBuyActivity buy = buyScreen("l1", 0);
        // The preset amount is shown grouped; 50 is below the 100.00 minimum, so a tip appears and
        // submit is disabled.
        assertEquals("10,000", buy.amountInput.getText().toString());
        buy.amountInput.setText("50");
        assertEquals("起投金额为100.00元", buy.amountTipView.getText().toString());
        assertTrue(!buy.submitButton.isEnabled());
        buy.amountInput.setText("12000");
        // At 12000, a 50.00 coupon is filled in without any choice, and the yield line reads as
        // asserted.
        assertEquals("50.00元红包", buy.couponValueView.getText().toString());
        assertEquals("预期收益281.09元 送60.00元红包", buy.amountYieldView.getText().toString());

        buy.couponLayout.performClick();
        Intent choose = next(buy, ChooseCouponActivity.class);
        ArrayList<Coupon> tickets = choose.getParcelableArrayListExtra("tickets");
        assertEquals(2, tickets.size());
        // ChooseCouponActivity receives two tickets; returning the second one under checked
        // switches the display to 加息1%.
        shadowOf(buy).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("checked", tickets.get(1)));
        assertEquals("加息1%", buy.couponValueView.getText().toString());

        buy.submitButton.performClick();
        start(PayConfirmActivity.class, next(buy, PayConfirmActivity.class)).findViewById(R.id.button).performClick();
        Intent done = next(buy, FundBuyResultActivity.class);
        BaseSecurityActivity.isActive = false;
        FundBuyResultActivity result = start(FundBuyResultActivity.class, done);
        assertEquals("购买成功", result.messageText.getText().toString());
        // The result screen starts RedEnvelopeActivity once and nothing after it.
        next(result, RedEnvelopeActivity.class);
        assertNull(shadowOf(result).getNextStartedActivity());
        String invest = TestApp.post("method=home.invest&token=" + token());
        // 22000.00 equals the 10,000.00 principal the holdings test reads for this user plus the
        // 12000 bought here; the reply is the assertion message, so a failure shows it.
        assertTrue(invest, invest.contains("\"principal\":\"22000.00\""));
        // Afterwards, l1's coupon list for this user contains g2 and not g3.
        assertTrue(TestApp.post("method=licai.avamount&id=l1&token=" + token()).contains("\"id\":\"g2\""));
        assertTrue(!TestApp.post("method=licai.avamount&id=l1&token=" + token()).contains("\"id\":\"g3\""));
    }

    @Test
    public void cardPaymentsReachTheFailedPendingAndDepositedResults() throws Exception {
        TestApp.login("13800000001");
        // One answer per payment: null sets no next payer result, the second answers ret_code 2008
        // PROCESSING, and the third answers SUCCESS with %s filled from the confirm intent's
        // no_order.
        String[] answers = {null, "{\"ret_code\":\"2008\",\"result_pay\":\"PROCESSING\"}",
                "{\"ret_code\":\"0000\",\"result_pay\":\"SUCCESS\",\"no_order\":\"%s\"}"};
        FundBuyResultActivity[] results = new FundBuyResultActivity[3];
        for (int i = 0; i < 3; i++) {
            FundBuyActivity buy = buyScreen("l1", 0);
            buy.amountInput.setText("30000");
            buy.submitButton.performClick();
            Intent confirm = next(buy, PayConfirmActivity.class);
            if (answers[i] != null) {
                MobileSecurePayer.setNextResult(String.format(answers[i], ((PaymentUser) confirm.getSerializableExtra("user")).no_order));
            }
            if (i == 2) {
                // Only on the third pass, another 15000 purchase goes to the server after the
                // confirm intent exists and before pay is pressed.
                TestApp.post("method=licai.lcbuy&token=" + token() + "&pid=l1&amount=15000");
            }
            start(PayConfirmActivity.class, confirm).findViewById(R.id.button).performClick();
            results[i] = start(FundBuyResultActivity.class, next(buy, FundBuyResultActivity.class));
        }
        // With no answer set, the result is a failure with the user-cancel text. The pending
        // result's button returns to MainActivity with index 2. The third result reports 账户余额不足
        // and moves 10000.00 into the balance, which the server then gives as 15000.00.
        assertEquals("购买失败", results[0].messageText.getText().toString());
        assertEquals("用户取消了支付\n别着急,联系客服或者再试一下。", results[0].messageText2.getText().toString());
        assertEquals("购买未完成", results[1].messageText.getText().toString());
        results[1].submitButton.performClick();
        assertEquals(2, next(results[1], MainActivity.class).getIntExtra("index", -1));
        assertEquals("账户余额不足", results[2].errorText.getText().toString());
        assertEquals("10000.00元已被放入您的余额", results[2].message3Text.getText().toString());
        assertTrue(TestApp.post("method=user.mixedInfo&token=" + token()).contains("\"balance\":\"15000.00\""));
    }

    @Test
    public void vipProductAsksForItsCodeFirst() throws Exception {
        TestApp.login("13800000001");
        FundBuyActivity buy = buyScreen("l2", 1);
        // The buy form stays hidden until an invitation code is accepted. VIP000 is refused with a
        // tip, while vip888 reveals the form with 50,000 preset and locks the code input.
        assertEquals(View.GONE, buy.buyLayout.getVisibility());
        buy.vipCodeInput.setText("VIP000");
        buy.vipSubmit.performClick();
        TestApp.waitUntil(() -> buy.vipTip.getText().length() > 0);
        assertEquals("邀请码错误，请重新输入", buy.vipTip.getText().toString());
        buy.vipCodeInput.setText("vip888");
        buy.vipSubmit.performClick();
        TestApp.waitUntil(() -> buy.amountInput.getText().length() > 0);
        assertEquals(View.VISIBLE, buy.buyLayout.getVisibility());
        assertTrue(!buy.vipCodeInput.isEnabled());
        assertEquals("50,000", buy.amountInput.getText().toString());
    }

    @Test
    public void holdingsShowTheAccountInvestmentsPlanDetailDirectionAndFlow() throws Exception {
        TestApp.login("13800000001");
        FundAccountActivity account = start(FundAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), FundAccountActivity.class));
        TestApp.waitUntil(() -> account.totalText.getText().length() > 0);
        // Holdings for this user: a total of 308.21 and a principal of 10,000.00 under its label.
        assertEquals("308.21", account.totalText.getText().toString());
        assertEquals("在投本金\n10,000.00", account.principalText.getText().toString());

        account.projectButton.performClick();
        FundProjectcActivity bought = start(FundProjectcActivity.class, next(account, FundProjectcActivity.class));
        FragmentTabAdapter tabs = (FragmentTabAdapter) ((ViewPager) bought.findViewById(R.id.pager)).getAdapter();
        // Tab 0 lists one repaying project, and tab 1, once shown, lists one repaid project.
        FundProjectFragment repaying = (FundProjectFragment) tabs.getItem(0);
        TestApp.waitUntil(() -> repaying.adapter != null && repaying.adapter.getCount() == 1);
        ((ViewPager) bought.findViewById(R.id.pager)).setCurrentItem(1);
        FundProjectFragment repaid = (FundProjectFragment) tabs.getItem(1);
        TestApp.waitUntil(() -> repaid.adapter != null && repaid.adapter.getCount() == 1);
        repaid.listView.performItemClick(null, 0, 0);
        FundProjectDetailActivity ended = start(FundProjectDetailActivity.class, next(bought, FundProjectDetailActivity.class));
        // A repaid project's investment view reads 投资已结束 and starts nothing when clicked.
        TestApp.waitUntil(() -> "投资已结束".equals(ended.investmentView.getText().toString()));
        ended.investmentView.performClick();
        assertNull(shadowOf(ended).getNextStartedActivity());

        repaying.listView.performItemClick(null, 0, 0);
        FundProjectDetailActivity detail = start(FundProjectDetailActivity.class, next(bought, FundProjectDetailActivity.class));
        TestApp.waitUntil(() -> detail.nameView.getText().length() > 0);
        // The four fields of the repaying project are checked as one space-joined string.
        assertEquals("定期宝-稳盈90天 第12期 回款中 10000.00元 234.24元", detail.nameView.getText() + " " + detail.statusView.getText()
                + " " + detail.principalView.getText() + " " + detail.expectedView.getText());
        detail.findViewById(R.id.btnRight1).performClick();
        // btnRight1 opens a popup menu. Its contract item opens WebViewActivity on
        // contract_l1.png, and its email item opens an AlertDialog whose view is an EditText,
        // ending in the sent toast.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.menu_checkcontract).performClick();
        assertTrue(next(detail, WebViewActivity.class).getStringExtra("url").endsWith("img/contract_l1.png"));
        detail.findViewById(R.id.btnRight1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_sendemail).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText email = (android.widget.EditText) shadowOf(dialog).getView();
        email.setText("me@example.com");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> "合同已发送到您的邮箱".equals(ShadowToast.getTextOfLatestToast()));

        // For a repaying project, the investment view opens DqbFundDirectionActivity, whose
        // FundDirectionFragment in fragment_content lists two entries.
        detail.investmentView.performClick();
        DqbFundDirectionActivity direction = start(DqbFundDirectionActivity.class, next(detail, DqbFundDirectionActivity.class));
        FundDirectionFragment money = (FundDirectionFragment) direction.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        TestApp.waitUntil(() -> money.adapter != null && money.adapter.getCount() == 2);

        // The account screen's plan button opens the plan, with one entry on its first tab, and
        // its detail button opens the flow, with three rows.
        account.planButton.performClick();
        FundPlanActivity plan = start(FundPlanActivity.class, next(account, FundPlanActivity.class));
        FundProjectFragment planned = (FundProjectFragment) ((FragmentTabAdapter) ((ViewPager) plan.findViewById(R.id.pager)).getAdapter()).getItem(0);
        TestApp.waitUntil(() -> planned.adapter != null && planned.adapter.getCount() == 1);

        account.detailButton.performClick();
        FundDealDetailActivity flow = start(FundDealDetailActivity.class, next(account, FundDealDetailActivity.class));
        TestApp.waitUntil(() -> flow.adapter.getCount() == 3);
    }
}
