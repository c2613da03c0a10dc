package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.StartTest;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.account.AccountEarningsActivity;
import com.nortetra.platform.account.AccountTotalEarningsFragment;
import com.nortetra.platform.account.DealDetailActivity;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.PayBankCardActivity;
import com.nortetra.platform.act.QyStatusActivity;
import com.nortetra.platform.act.WithdrawalActivity;
import com.nortetra.platform.bean.HqbEarningsBean;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CommonDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.initRouter();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity, Class<?> expected) throws Exception {
        // Waiting on peek leaves the intent in place, and getNextStartedActivity then takes it, so
        // a second call sees only the activity started after this one.
        TestApp.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static JSONObject server(String method) throws Exception {
        // Needs a logged-in AppContext.currentUser, since its token goes into the form body; only
        // the data object of the reply is returned.
        return JSON.parseObject(TestApp.post("method=" + method + "&token=" + AppContext.currentUser.token)).getJSONObject("data");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The account tab of MainActivity, once home.index has answered. */
    static AccountFragment accountTab(String mobile) throws Exception {
        TestApp.login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainActivity.TAB_ACCOUNT).performClick();
        // A one-element array lets the lambda store what it finds. The loop keeps the last
        // AccountFragment whose balance text has any length, which is the sign that home.index has
        // answered.
        AccountFragment[] account = new AccountFragment[1];
        TestApp.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountFragment && f.getView() != null && text(f.getView(), R.id.balance).length() > 0) {
                    account[0] = (AccountFragment) f;
                }
            }
            return account[0] != null;
        });
        return account[0];
    }

    /** Account tab: home.index figures, the asset breakdown behind "total", the withdraw check to withdrawal. */
    @Test
    public void accountTabFiguresBreakdownAndWithdraw() throws Exception {
        AccountFragment account = accountTab("13800000001");
        Activity main = account.getActivity();
        JSONObject index = server("home.index");
        // The view groups thousands as 20,000.00, while the PaymentUser handed to withdrawal below
        // holds the plain 20000.00.
        assertEquals("20,000.00", text(account.getView(), R.id.balance));
        assertEquals(FormatUtils.formatAmount(index.getString("total")), text(account.getView(), R.id.total));
        // The greeting keeps the first three and last four digits of the mobile, so 13800000001
        // shows as 138****0001.
        assertEquals("138****0001", text(account.getView(), R.id.greeting));

        account.getView().findViewById(R.id.total).performClick();
        // The intent started by the total's click builds the breakdown screen, whose total must
        // match home.index after the same formatAmount.
        QyStatusActivity status = Robolectric.buildActivity(QyStatusActivity.class, next(main, QyStatusActivity.class)).setup().get();
        assertEquals(FormatUtils.formatAmount(index.getString("total")), text(status, R.id.qy_status_tv_moneyId));
        assertEquals("888.00", text(status, R.id.qy_status_tv_tyjId));

        account.getView().findViewById(R.id.btn_tixian).performClick();
        Intent withdraw = next(main, WithdrawalActivity.class);
        assertEquals("20000.00", ((PaymentUser) withdraw.getSerializableExtra("user")).balance);
    }

    /** The withdraw check sends a card without its branch to the branch form, and a user with no card to adding one. */
    @Test
    public void withdrawCheckBranchFormOrAddCard() throws Exception {
        AccountFragment branchMissing = accountTab("13800000003");
        branchMissing.getView().findViewById(R.id.btn_tixian).performClick();
        // For this user the check hands PayBankCardActivity a PaymentUser with check_card set.
        assertTrue(((PaymentUser) next(branchMissing.getActivity(), PayBankCardActivity.class).getSerializableExtra("user")).check_card);

        AccountFragment noCard = accountTab("13800000002");
        noCard.getView().findViewById(R.id.btn_tixian).performClick();
        // Without a card, the click shows a CommonDialogFragment and starts no activity.
        TestApp.waitUntil(() -> noCard.getFragmentManager().findFragmentByTag("") instanceof CommonDialogFragment);
        assertNull(shadowOf(noCard.getActivity()).getNextStartedActivity());
    }

    /** Earnings, from a link through MainActivity: today's figures (home.dayIncome) and the daily list with its total (home.incomeList). */
    @Test
    public void earningsTodayAndTotalTabs() throws Exception {
        TestApp.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.dispatchUrl(main, "nortetra://com.nortetra.platform.account.AccountEarningsActivity");
        // The link first starts an activity of its own, opened here with StartTest.open, and only
        // that activity starts AccountEarningsActivity.
        Intent link = next(StartTest.open(StartTest.next(main)), AccountEarningsActivity.class);
        ActivityController<AccountEarningsActivity> page = Robolectric.buildActivity(AccountEarningsActivity.class, link).setup();
        AccountEarningsActivity earnings = page.get();
        JSONObject today = server("home.dayIncome");
        TestApp.waitUntil(() -> text(earnings, R.id.income_today).length() > 0);
        // income_today is shown exactly as the server sends it, while income_experience is passed
        // through formatAmount first.
        assertEquals(today.getString("income_today"), text(earnings, R.id.income_today));
        assertEquals(FormatUtils.formatAmount(today.getString("income_experience")), text(earnings, R.id.qy_status_tv_tyjId));

        ((ViewGroup) ((ViewGroup) earnings.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The tab strip's first child holds the tab views, so clicking its child 1 picks the
        // second tab; its list view is looked up only after this wait finds it.
        TestApp.waitUntil(() -> earnings.findViewById(R.id.listView) != null);
        ListView list = earnings.findViewById(R.id.listView);
        // Five items, written as 1 + 3 + 1; the item at index 1 is read as an HqbEarningsBean with
        // earnings 12.35.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1 + 3 + 1);
        assertEquals("12.35", ((HqbEarningsBean) list.getAdapter().getItem(1)).earnings);
        assertEquals(View.GONE, earnings.findViewById(R.id.empty).getVisibility());

        // a request that fails after the page has closed leaves nothing to show
        AccountTotalEarningsFragment total = (AccountTotalEarningsFragment) earnings.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof AccountTotalEarningsFragment).findFirst().get();
        // The page is taken through pause, stop and destroy in lifecycle order before the failure
        // is delivered, and the test passes only if onRequestFailed throws nothing then.
        page.pause().stop().destroy();
        total.onRequestFailed(0, "网络不太给力，稍后刷新再试吧");
    }

    /** Balance flow: home.flow rows with the remaining balance; the curtain's type filter marks the chosen type and reaches the request. */
    @Test
    public void balanceFlowFilteredByType() throws Exception {
        TestApp.login("13800000001");
        DealDetailActivity deals = Robolectric.buildActivity(DealDetailActivity.class).setup().get();
        // Once all six rows are in, the first balance view found in the list shows 20,000.00.
        TestApp.waitUntil(() -> deals.adapter.getCount() == 6);
        assertEquals("20,000.00", text(deals.listView, R.id.balance));

        // Each filter choice first opens the curtain through layout_MyViewId_detailed and then
        // taps an item. The chosen item turns text_color_red, the view tagged title changes, and
        // the list reloads with only that type.
        deals.findViewById(R.id.layout_MyViewId_detailed).performClick();
        deals.findViewById(R.id.menu_fund_tvId_deposit).performClick();
        assertEquals(deals.getColor(R.color.text_color_red), ((TextView) deals.findViewById(R.id.menu_fund_tvId_deposit)).getCurrentTextColor());
        assertEquals("提现", ((TextView) deals.getWindow().getDecorView().findViewWithTag("title")).getText().toString());
        TestApp.waitUntil(() -> deals.adapter.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(deals.adapter.getItem(i).isWithdrawal());
        }
        // The tyj filter yields no rows; the wait watches for status_View to become visible.
        deals.findViewById(R.id.layout_MyViewId_detailed).performClick();
        deals.findViewById(R.id.menu_fund_tvId_tyj).performClick();
        TestApp.waitUntil(() -> deals.findViewById(R.id.status_View).getVisibility() == View.VISIBLE);
        assertEquals(0, deals.adapter.getCount());
    }
}
