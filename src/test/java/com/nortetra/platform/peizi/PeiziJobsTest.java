/*
 * Walks the margin screens under Robolectric: the home page, the novice trial, the day and month
 * forms, payment with and without login or enough balance, the contract list and detail, and
 * filling, extending and finishing a contract. setUp only prepares the server and routes, so each
 * test that needs an account logs in with TestApp.login and keeps that user in the field user.
 * Screens are opened with open and chained with next, which waits for a start, checks its class
 * and opens the started screen. server, balance and contract then read the changed server state
 * with the user's token.
 */
package com.nortetra.platform.peizi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.account.PeiziManagerActivity;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The margin jobs: home, novice trial, day/month forms, pay, contracts, finish/extend/fill. */
@RunWith(RobolectricTestRunner.class)
public class PeiziJobsTest {

    /**
     * Null until a test logs in; server, balance and contract read its token, so they fail in any
     * test that has not logged in.
     */
    User user;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.initRouter();
    }

    /**
     * Creates and resumes through setup(); several tests pass a null intent to screens that need
     * no extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Unlike HqbJobsTest.next, this waits for the start itself, consumes it and opens the started
     * screen, returning the activity rather than the intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        TestApp.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a term in the form's dialog and confirms it; returns what the picker showed. */
    static String pickTerm(Activity form, int termLayout, int value) {
        // The click shows an AlertDialog holding a NumberPicker, which is taken as the latest
        // dialog.
        form.findViewById(termLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker);
        picker.setValue(value);
        String shown = null;
        // The picker's shown text is read from its inner EditText; the last one found wins, and
        // null is returned if the picker has none.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                shown = ((EditText) picker.getChildAt(i)).getText().toString();
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the form's handling of the chosen term runs before the caller reads the
        // interest or fees.
        shadowOf(form.getMainLooper()).idle();
        return shown;
    }

    JSONObject server(String form) throws Exception {
        // Posts form with the user's token and returns the whole reply; callers pick out data
        // themselves.
        return JSON.parseObject(TestApp.post(form + "&token=" + user.token));
    }

    String balance() throws Exception {
        return server("method=user.mixedInfo&type=1").getJSONObject("data").getString("balance");
    }

    JSONObject contract(String id) throws Exception {
        return server("method=pz.info&id=" + id).getJSONObject("data");
    }

    @Test
    public void homeShowsAmountRotatesTalentsAndOpensForms() throws Exception {
        // windowFocusChanged(true) is delivered after setup; the wait then holds until both
        // talents have loaded.
        PeiziHomeActivity home = Robolectric.buildActivity(PeiziHomeActivity.class).setup().windowFocusChanged(true).get();
        TestApp.waitUntil(() -> home.talents.size() == 2);
        assertEquals(View.VISIBLE, home.moneyLayout.getVisibility());
        assertEquals(View.VISIBLE, home.talentLayout.getVisibility());
        assertEquals("139****1111", text(home, R.id.mobile));

        // Advances the paused main looper's clock by six seconds so delayed posts, such as
        // rotating the talent line, run.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("按天配资10天，盈利8600元", text(home, R.id.description));

        home.findViewById(R.id.btn_novice).performClick();
        // Each button's start is popped in turn, so each assertion sees only the start its own
        // button made.
        assertEquals(PeiziNoviceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_day).performClick();
        assertEquals(PeiziDayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_month).performClick();
        assertEquals(PeiziMonthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noviceTrialJoinsOnceAndClosesAfterPaying() throws Exception {
        user = TestApp.login("13800000002");
        PeiziNoviceActivity novice = open(PeiziNoviceActivity.class, null);
        // status 0 is the state in which this user can still join, shown with the places left
        // today.
        TestApp.waitUntil(() -> novice.status == 0);
        assertEquals("今日剩余名额49个", novice.placesText.getText().toString());

        novice.findViewById(R.id.btn_novice).performClick();
        // The trial starts the pay screen for a result with REQUEST_PAY, so the outcome comes back
        // to the trial screen.
        ShadowActivity.IntentForResult forResult = shadowOf(novice).getNextStartedActivityForResult();
        assertEquals(PeiziNoviceActivity.REQUEST_PAY, forResult.requestCode);
        shadowOf(novice).getNextStartedActivity(); // the same start, also logged as a plain one
        PeiziPayActivity pay = open(PeiziPayActivity.class, forResult.intent);
        assertEquals("保证金", text(pay, R.id.principal_lable));
        pay.findViewById(R.id.confirm_pay).performClick();
        next(pay, PeiziApplyResultActivity.class);
        assertTrue(pay.isFinishing());
        // The pay screen's result code is handed back by hand with receiveResult; receiving it
        // makes the trial screen finish.
        shadowOf(novice).receiveResult(forResult.intent, shadowOf(pay).getResultCode(), null);
        assertTrue(novice.isFinishing());
        assertEquals("999.00", balance());

        PeiziNoviceActivity again = open(PeiziNoviceActivity.class, null);
        // A fresh trial screen reaches status 1, so the server remembers the join and the button
        // stays disabled.
        TestApp.waitUntil(() -> again.status == 1);
        assertEquals("你已参加过新手体验", again.placesText.getText().toString());
        assertFalse(again.findViewById(R.id.btn_novice).isEnabled());
    }

    /** Fills a day or month form as a user does and returns what it hands to the pay screen. */
    static PeiziPay fillForm(Class<? extends Activity> type, String tooBig, String principal, int ratioId, int term,
                             String interest) throws Exception {
        Activity form = open(type, null);
        // The tip starts with the minimum-principal text once the limits have loaded; settle lets
        // remaining work finish before checking that no error button was added.
        TestApp.waitUntil(() -> text(form, R.id.tip).startsWith("最小本金"));
        TestApp.settle();
        assertNull(form.findViewById(R.id.error_btn));
        EditText input = (EditText) form.findViewById(R.id.principal);
        View nextStep = form.findViewById(R.id.nextStep);
        // 2500 is not a multiple of 1000, so the tip says so and Next stays disabled; tooBig is
        // above the form's maximum and brings back the limits tip.
        input.setText("2500");
        assertEquals("必须是1000的倍数", text(form, R.id.tip));
        assertFalse(nextStep.isEnabled());
        input.setText(tooBig);
        assertTrue(text(form, R.id.tip).startsWith("最小本金"));
        assertFalse(nextStep.isEnabled());
        input.setText(principal);
        assertTrue(nextStep.isEnabled());

        form.findViewById(ratioId).performClick();
        nextStep.performClick(); // no term yet: the form stays
        assertNull(shadowOf(form).getNextStartedActivity());
        pickTerm(form, R.id.term_layout, term);
        // The interest line depends on principal, ratio and term, so it is checked only after all
        // three are set.
        assertTrue(text(form, R.id.interest).contains(interest));
        nextStep.performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(PeiziPayActivity.class.getName(), intent.getComponent().getClassName());
        // The choice reaches the pay screen as the Serializable extra peizipay.
        return (PeiziPay) intent.getSerializableExtra("peizipay");
    }

    @Test
    public void dayAndMonthFormsCheckTheRulesAndHandOnTheChoice() throws Exception {
        // 10000 at ratio 3 lends 30000, and 30000 × 0.0018 is the 54.0 the interest line must
        // contain.
        PeiziPay day = fillForm(PeiziDayActivity.class, "1000000", "10000", R.id.ratio_3, 5, "54.0");
        assertEquals(PeiziPay.TYPE_DAY, day.loan_type);
        assertEquals(10000, day.loan_principal);
        assertEquals(3, day.loan_ratio);
        assertEquals(5, day.loan_term);
        assertEquals(0.0018, day.interest_rate, 1e-9);

        // The month form hands on the rate 0.0158, while its interest line must contain 15.80.
        PeiziPay month = fillForm(PeiziMonthActivity.class, "3000000", "20000", R.id.ratio_2, 3, "15.80");
        assertEquals(PeiziPay.TYPE_MONTH, month.loan_type);
        assertEquals(20000, month.loan_principal);
        assertEquals(2, month.loan_ratio);
        assertEquals(3, month.loan_term);
        assertEquals(0.0158, month.interest_rate, 1e-9);
    }

    @Test
    public void payAsksForLoginThenPaysOrShowsTheRefusal() throws Exception {
        PeiziPay chosen = new PeiziPay(PeiziPay.TYPE_DAY);
        chosen.loan_principal = 30000;
        chosen.loan_ratio = 2;
        chosen.loan_term = 3;
        chosen.interest_rate = 0.0018;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeiziPayActivity.class).putExtra("peizipay", chosen);
        PeiziPayActivity pay = open(PeiziPayActivity.class, intent);
        // 30324 matches the 30000 principal plus interest on the 60000 lent at ratio 2: 60000 ×
        // 0.0018 × 3 days = 324.
        assertEquals("30324", text(pay, R.id.total_money));
        pay.findViewById(R.id.confirm_pay).performClick();
        // setUp logs no user in, so paying first opens the mobile login screen.
        assertEquals(LoginInputMobileAct.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        user = TestApp.login("13800000001");
        pay.findViewById(R.id.confirm_pay).performClick();
        PeiziPayResultActivity failed = next(pay, PeiziPayResultActivity.class);
        // This user's balance is too low for 30324, so the result screen shows the refusal reason.
        assertEquals("失败原因：账户余额不足", text(failed, R.id.summery));
        // Try again only closes the result screen; goBack then opens a new pay screen with the
        // same choice and total.
        failed.findViewById(R.id.try_again).performClick();
        assertTrue(failed.isFinishing());
        failed.goBack();
        PeiziPayActivity retry = next(failed, PeiziPayActivity.class);
        assertEquals("30324", text(retry, R.id.total_money));

        // chosen is put into the intent again so the new pay screen gets principal 10000.
        chosen.loan_principal = 10000;
        pay = open(PeiziPayActivity.class, intent.putExtra("peizipay", chosen));
        pay.findViewById(R.id.confirm_pay).performClick();
        PeiziPayResultActivity paid = next(pay, PeiziPayResultActivity.class);
        assertTrue(paid.findViewById(R.id.check_detail).isShown());
        // 9892.00 is consistent with paying 10000 principal plus 20000 × 0.0018 × 3 = 108
        // interest, 10108 in all.
        assertEquals("9892.00", balance());
        // Item 0 of the first page is taken as the contract just paid: 20000.00 lent is 10000 ×
        // ratio 2, with contract_status 1.
        JSONObject contract = server("method=pz.contr&page=1&pageSize=10").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("20000.00", contract.getString("loan_amount"));
        assertEquals(1, contract.getIntValue("contract_status"));
        paid.findViewById(R.id.check_detail).performClick();
        assertEquals(contract.getString("id"), next(paid, PeiziDetailActivity.class).getIntent().getStringExtra("peiziId"));
    }

    @Test
    public void contractListRefreshesAndOpensEachStatus() throws Exception {
        user = TestApp.login("13800000001");
        PeiziManagerActivity manager = open(PeiziManagerActivity.class, null);
        TestApp.waitUntil(() -> manager.adapter != null && manager.adapter.getCount() == 4);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test fire onRefresh directly, and a renamed field would make
        // getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // A contract is paid straight through the server so the refresh has a fifth one to load.
        server("method=pz.dopay&loan_principal=1000&loan_ratio=1&loan_type=1&loan_term=2");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(manager.swipeRefresh)).onRefresh();
        TestApp.waitUntil(() -> manager.adapter.getCount() == 5);
        // A non-null stub_empty means the stub was never replaced by the empty view.
        assertNotNull(manager.findViewById(R.id.stub_empty));

        // Each row gives the id, the status text, and for c1 and c5 the total value and profit;
        // null skips those checks, and c3 is not listed.
        String[][] expected = {{"c1", "操盘中", "49580.00", "+1580.00"}, {"c2", "已结算", null, null},
                {"c4", "待操盘", null, null}, {"c5", "结算中", "7640.00", "-360.00"}};
        for (int i = 0; i < expected.length; i++) {
            // Position 0 is the header, 1 the contract just paid.
            manager.listView.performItemClick(null, i + 2, 0);
            Intent intent = shadowOf(manager).getNextStartedActivity();
            assertEquals(expected[i][0], intent.getStringExtra("peiziId"));
            PeiziDetailActivity detail = open(PeiziDetailActivity.class, intent);
            TestApp.waitUntil(() -> detail.detail != null);
            assertEquals(expected[i][1], text(detail, R.id.tatus));
            // Only the operating contract (i == 0) shows the action menu and a start–end term;
            // only the settled one shows the profit block, and only the pending one the tip.
            assertEquals(i == 0, detail.findViewById(R.id.layout_menu).isShown());
            assertEquals(i == 1, detail.findViewById(R.id.layout_peizi_profit).isShown());
            assertEquals(i == 2, detail.findViewById(R.id.layout_tip).isShown());
            assertEquals(i == 0, text(detail, R.id.term).matches("配资期限：20\\d\\d(\\.\\d+){2} - 2\\d{3}(\\.\\d+){2}"));
            if (expected[i][2] != null) {
                assertEquals(expected[i][2], text(detail, R.id.total_value));
                assertEquals(expected[i][3], text(detail, R.id.total_profit));
            }
        }
    }

    @Test
    public void detailOfAnotherUsersContractFailsToLoad() throws Exception {
        user = TestApp.login("13800000001");
        // c3 is another user's contract, so the detail load fails and only a toast reports it.
        open(PeiziDetailActivity.class, new Intent().putExtra("peiziId", "c3"));
        TestApp.waitUntil(() -> ShadowToast.showedToast("加载失败"));
    }

    @Test
    public void fillExtendAndFinishAnOperatingContract() throws Exception {
        user = TestApp.login("13800000001");
        PeiziDetailActivity detail = open(PeiziDetailActivity.class, new Intent().putExtra("peiziId", "c1"));
        TestApp.waitUntil(() -> detail.detail != null);
        // the trading software's installer is fetched over https
        detail.findViewById(R.id.homes).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").startsWith("https://"));

        detail.findViewById(R.id.menu_fill).performClick();
        PeiziFillActivity fill = next(detail, PeiziFillActivity.class);
        ((EditText) fill.findViewById(R.id.money)).setText("50");
        // 50 leaves confirm disabled while 500 enables it; after filling 500 the contract's
        // cash_amount reads 10500.
        assertFalse(fill.findViewById(R.id.confirm).isEnabled());
        ((EditText) fill.findViewById(R.id.money)).setText("500");
        fill.findViewById(R.id.confirm).performClick();
        PeiziHandleResultActivity filled = next(fill, PeiziHandleResultActivity.class);
        assertEquals("追加保证金成功", text(filled, R.id.title));
        assertEquals("10500", contract("c1").getString("cash_amount"));

        detail.findViewById(R.id.menu_expand).performClick();
        PeiziExpandActivity expand = next(detail, PeiziExpandActivity.class);
        assertEquals("延期费用：180元", text(expand, R.id.expand_fees)); // a day contract starts at 2 days
        // pickTerm returns the picker's own text, so choosing 3 must show "3"; the fee goes from
        // 180 to 270, 90 for each day.
        assertEquals("3", pickTerm(expand, R.id.term, 3));
        assertEquals("延期费用：270元", text(expand, R.id.expand_fees));
        expand.findViewById(R.id.confirm).performClick();
        PeiziHandleResultActivity expanded = next(expand, PeiziHandleResultActivity.class);
        assertEquals("延期成功", text(expanded, R.id.title));
        // Extending by 3 days moves the end date by 3 × 86400 seconds, and the balance then reads
        // 19230.00 after the fee.
        assertEquals(4102416000L + 3 * 86400L, contract("c1").getLongValue("contract_end_date"));
        assertEquals("19230.00", balance());

        detail.findViewById(R.id.menu_finish).performClick();
        PeiziFinishActivity finish = next(detail, PeiziFinishActivity.class);
        // totalMoney is loaded asynchronously; it is the amount the balance must grow by once
        // settlement is requested.
        TestApp.waitUntil(() -> finish.totalMoney != null);
        finish.findViewById(R.id.confirm).performClick();
        PeiziHandleResultActivity finished = next(finish, PeiziHandleResultActivity.class);
        assertEquals("结算申请成功", text(finished, R.id.title));
        // Status 3 follows the finish request; the balance check adds totalMoney to the 19230 left
        // after the extension, formatted to two decimals.
        assertEquals(3, contract("c1").getIntValue("contract_status"));
        assertEquals(String.format("%.2f", 19230 + Double.parseDouble(finish.totalMoney)), balance());
    }
}
