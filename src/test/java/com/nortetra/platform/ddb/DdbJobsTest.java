/*
 * Drives the dd product screens against the test server as a logged-in user: detail and
 * calculator, a reminder for a coming product, buying from the balance, the account list, holding
 * detail with redeem, and redeemed records. HqbJobsTest's static helpers open screens, build
 * intents, read the next started activity, confirm dialogs, pay and query the server. Each test
 * depends on the seeded holding of 20000: buying 8000 gives 28000, buying 3000 gives 23,000.00 in
 * the header, and redeeming 5000 leaves 15000.
 */
package com.nortetra.platform.ddb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.views.CurrencyEditText;
import com.nortetra.platform.views.MoneyEditText;
import com.nortetra.platform.views.QianYiProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.nortetra.platform.hqb.HqbJobsTest.confirmDialog;
import static com.nortetra.platform.hqb.HqbJobsTest.intent;
import static com.nortetra.platform.hqb.HqbJobsTest.next;
import static com.nortetra.platform.hqb.HqbJobsTest.open;
import static com.nortetra.platform.hqb.HqbJobsTest.server;
import static com.nortetra.platform.hqb.HqbJobsTest.submitAndPay;
import static com.nortetra.platform.hqb.HqbJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DdbJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.initRouter();
        TestApp.login("13800000001");
    }

    /**
     * Counts only data rows, the adapter count minus header and footer views, and gives 0 before
     * an adapter is set, so polling on it works while a list still loads.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Detail: dd.show, the calculator (a too large input is refused by a dialog), the rate table, buy through dd.checkBuy. */
    @Test
    public void detailCalculatorAndBuy() throws Exception {
        DdbDetailActivity detail = open(DdbDetailActivity.class, intent(DdbDetailActivity.class).putExtra("id", "dd1").putExtra("position", 0));
        // fundBean is set once dd.show answers, so the test polls before reading views.
        TestApp.waitUntil(() -> detail.fundBean != null);
        assertEquals("6.00%起", text(detail, R.id.rates_min));
        ((EditText) detail.findViewById(R.id.money)).setText("10000");
        ((EditText) detail.findViewById(R.id.month)).setText("2000");
        // A month count of 2000 is refused with a dialog shown after idling the looper; 12 months
        // then gives the result below.
        detail.findViewById(R.id.calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ((EditText) detail.findViewById(R.id.month)).setText("12");
        detail.findViewById(R.id.calculate).performClick();
        // 10000 over 12 months shows 394.52元.
        assertEquals("394.52元", text(detail, R.id.money_2));
        detail.findViewById(R.id.rate_detail_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView table = ShadowAlertDialog.getLatestDialog().findViewById(R.id.list);
        // The rate table dialog's list has ten rows.
        assertEquals(10, table.getAdapter().getCount());
        detail.findViewById(R.id.btn_buy_0).performClick();
        // Buying checks with the server first, so the next screen appears later and is polled with
        // peek.
        TestApp.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("dd1", next(detail, DDBBuyActivity.class).getStringExtra("id"));
    }

    /** A coming product offers a reminder instead of buying; licai.remind sets it. */
    @Test
    public void remindComingProduct() throws Exception {
        DdbDetailActivity detail = open(DdbDetailActivity.class, intent(DdbDetailActivity.class).putExtra("id", "dd2"));
        TestApp.waitUntil(() -> detail.fundBean != null);
        detail.findViewById(R.id.btn_buy_1).performClick();
        // The test waits for the bean's status to become 2 after the remind call, then reads the
        // toast.
        TestApp.waitUntil(() -> detail.fundBean.status == 2);
        assertEquals("提醒设置成功，开售前将通知您", ShadowToast.getTextOfLatestToast());
    }

    /** Buy: dd.avamount, the amount rules, the rate bars, then paying from the balance makes a new holding. */
    @Test
    public void buyByBalance() throws Exception {
        DDBBuyActivity buy = open(DDBBuyActivity.class, intent(DDBBuyActivity.class).putExtra("id", "dd1").putExtra("sptype", 0));
        CurrencyEditText amount = buy.findViewById(R.id.buy_jine);
        // The available amount from dd.avamount, 10000, fills the amount field.
        TestApp.waitUntil(() -> amount.getCurrency() == 10000);
        amount.setText("500");
        // 500 breaks the amount rules, so submit is disabled.
        assertFalse(buy.findViewById(R.id.submit).isEnabled());
        amount.setText("8000");
        // The rate bar's private textContent is read by reflection; it ends in 元 once the 8000
        // amount is shown.
        TestApp.waitUntil(() -> ReflectionHelpers.<String>getField(buy.progressBar1, "textContent").endsWith("元"));
        submitAndPay(buy);
        // 20000 held plus 8000 bought gives 28000.00.
        assertEquals("28000.00", server("method=dd.lists").getString("assets"));
    }

    /** My 多多宝: dd.lists rows and header; the header row is no item; a row opens its holding. */
    @Test
    public void myDdbAccount() throws Exception {
        // A 3000 buy made straight on the server adds a second holding before the screen opens, so
        // the list shows two rows.
        TestApp.post("method=dd.buy&pid=dd1&amount=3000&token=" + AppContext.currentUser.token);
        DdbAccountActivity account = open(DdbAccountActivity.class, intent(DdbAccountActivity.class));
        ListView list = account.findViewById(R.id.scroll);
        TestApp.waitUntil(() -> rows(list) == 2);
        assertEquals("23,000.00", ((TextView) account.headerView.findViewById(R.id.amount)).getText().toString());
        assertEquals("515.50", ((TextView) account.headerView.findViewById(R.id.total_earnings)).getText().toString());
        // Position 0 is the header and is not enabled, and the row at position 2 opens holding h1.
        assertFalse(list.getAdapter().isEnabled(0));
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent project = next(account, DdbProjectDetailActivity.class);
        assertEquals("h1", project.getStringExtra("id"));
        account.findViewById(R.id.recharge).performClick();
        next(account, DdbRedeemedListActivity.class);
        account.findViewById(R.id.withdraw).performClick();
        // Withdraw goes to MainActivity with sub_index 0.
        assertEquals(0, next(account, MainActivity.class).getIntExtra("sub_index", -1));
    }

    /** Holding detail: dd.dayList and dd.detailList with the coupon line, the redeem button and its screen; redeem refuses more than held. */
    @Test
    public void holdingDetailAndRedeem() throws Exception {
        DdbProjectDetailActivity project = open(DdbProjectDetailActivity.class, intent(DdbProjectDetailActivity.class).putExtra("id", "h1"));
        TestApp.waitUntil(() -> project.projectState != null);
        ListView earnings = project.findViewById(R.id.list);
        // The earnings list from dd.dayList has two rows, and the first amount is 320.50.
        TestApp.waitUntil(() -> rows(earnings) == 2);
        assertEquals("320.50", ((TextView) earnings.getChildAt(0).findViewById(R.id.amount_number)).getText().toString());
        ((android.support.v4.view.ViewPager) project.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After the pager moves to page 1, the event list may not exist yet, hence the null check
        // in the poll.
        ListView events = project.findViewById(R.id.scroll);
        TestApp.waitUntil(() -> events != null && rows(events) == 2);
        // Child views appear after the adapter count is set, so the test waits for a third child
        // before reading the coupon line at index 2.
        TestApp.waitUntil(() -> events.getChildCount() > 2);
        assertEquals("红包补贴：50.00元", ((TextView) events.getChildAt(2).findViewById(R.id.extra)).getText().toString());
        project.findViewById(R.id.btn_redeem).performClick();
        Intent redeemIntent = next(project, DdbRedeemActivity.class);

        DdbRedeemActivity redeem = open(DdbRedeemActivity.class, redeemIntent);
        // 20,000.00 is held, so 25000 disables next and 5000 enables it.
        assertEquals("20,000.00", text(redeem, R.id.fund_amount));
        MoneyEditText amount = redeem.findViewById(R.id.redeem_amount);
        amount.setText("25000");
        assertFalse(redeem.nextButton.isEnabled());
        amount.setText("5000");
        assertTrue(redeem.nextButton.isEnabled());
        // The tip names the 320.50 of earnings, the first earnings row, as redeemed first.
        assertEquals("将优先赎回收益320.50元", text(redeem, R.id.redeem_tip));
        redeem.nextButton.performClick();
        confirmDialog();
        TestApp.waitUntil(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        DdbRedeemResultActivity result = open(DdbRedeemResultActivity.class, next(redeem, DdbRedeemResultActivity.class));
        assertEquals("5,000.00元已转入您的余额", text(result, R.id.message));
        assertEquals(View.GONE, result.findViewById(R.id.check_amount).getVisibility());
        // The redeem screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        // 20000 minus 5000 leaves 15000.00.
        assertEquals("15000.00", server("method=dd.lists").getString("assets"));
        result.findViewById(R.id.gohome).performClick();
        // Going home opens MainActivity with index 2.
        assertEquals(2, next(result, MainActivity.class).getIntExtra("index", -1));
    }

    /** Redeemed records: dd.overlist rows; a row opens the holding as redeemed, with the redeemed amount and without redeem. */
    @Test
    public void redeemedRecords() throws Exception {
        DdbRedeemedListActivity redeemed = open(DdbRedeemedListActivity.class, intent(DdbRedeemedListActivity.class));
        TestApp.waitUntil(() -> rows(redeemed.listView) == 2);
        // The first row opens redeemed holding h2.
        redeemed.listView.performItemClick(redeemed.listView.getChildAt(0), 0, 0);
        Intent project = next(redeemed, DdbProjectDetailActivity.class);
        assertEquals("h2", project.getStringExtra("id"));
        DdbProjectDetailActivity detail = open(DdbProjectDetailActivity.class, project);
        TestApp.waitUntil(() -> detail.projectState != null);
        // A redeemed holding has no redeem button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_redeem).getVisibility());
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The second tab shows TransactionListFragment, found by type; its amount reads -- until
        // data arrives, then 10,150.00.
        View deals = detail.getSupportFragmentManager().getFragments().stream()
                .filter(TransactionListFragment.class::isInstance).findFirst().get().getView();
        TestApp.waitUntil(() -> deals.findViewById(R.id.amount_number) != null);
        TextView amount = deals.findViewById(R.id.amount_number);
        TestApp.waitUntil(() -> !"--".equals(amount.getText().toString()));
        assertEquals("10,150.00", amount.getText().toString());
    }
}
