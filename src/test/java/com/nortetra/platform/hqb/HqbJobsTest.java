/*
 * Drives the 活期宝 screens under Robolectric after TestApp.server, initRouter and login have
 * prepared each test: the product detail and buy with payment, the account page, redeeming to the
 * balance or from a passed-in state, the detail tabs with the contract menu, and the rate history.
 * Tests open a screen with open, click its views, and mostly use TestApp.waitUntil to wait for
 * asynchronous loads before asserting. Started screens are followed with next, which pops them off
 * Robolectric's queue, so each expected start must be read once and in order. Server state changed
 * by a step is checked afterwards through server, which posts with the current user's token.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.PayConfirmActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.fund.FundBuyResultActivity;
import com.nortetra.platform.views.CurrencyEditText;
import com.nortetra.platform.views.MoneyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HqbJobsTest {

    /**
     * Runs before every test, so each test starts from the server, routes and user set here; a
     * test that needs another account logs in again on top of it, as redeemWithoutHolding does.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.initRouter();
        TestApp.login("13800000001");
    }

    /**
     * Creates, starts and resumes the activity through setup() and returns the live instance, so
     * its views and fields can be read at once; loads it starts are still asynchronous and need
     * waitUntil.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next started intent and fails unless it targets expected; getNextStartedActivity
     * removes the intent, so two calls in a row read two different starts, and with nothing
     * started the intent is null and getComponent throws.
     */
    public static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Submits a buy screen, confirms the payment and checks that the buy result follows. */
    public static void submitAndPay(Activity buy) throws Exception {
        buy.findViewById(R.id.submit).performClick();
        // Peeks without consuming, so the intent stays queued for next; the payment screen is
        // started only after an asynchronous step.
        TestApp.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PayConfirmActivity pay = open(PayConfirmActivity.class, next(buy, PayConfirmActivity.class));
        pay.findViewById(R.id.button).performClick();
        // The payment screen's start of the result screen is read through buy's shadow, which
        // works because Robolectric keeps one queue of started activities for the whole
        // application.
        TestApp.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        next(buy, FundBuyResultActivity.class);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Needs a logged-in AppContext.currentUser, since its token is appended; form is a query
     * string such as method=Hq.hqhomeindex, and only the data object of the JSON reply is
     * returned.
     */
    public static JSONObject server(String form) throws Exception {
        return JSON.parseObject(TestApp.post(form + "&token=" + AppContext.currentUser.token)).getJSONObject("data");
    }

    /** Presses the first button of the dialog on screen. */
    public static void confirmDialog() {
        // Idles first so the dialog posted by the click is showing, and again after the click so
        // work the button posts runs before the caller asserts; with no dialog,
        // getLatestAlertDialog returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Detail: rate, chart from hq.hqdetail; buy through hq.allowInvest opens the buy screen; buying by balance. */
    @Test
    public void detailThenBuyByBalance() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FundCurrentDetailActivity.class)
                .putExtra("id", "hq1").putExtra("position", 0);
        FundCurrentDetailActivity detail = open(FundCurrentDetailActivity.class, start);
        // fundBean is set once the detail load returns, so the rate text and chart are read only
        // after it.
        TestApp.waitUntil(() -> detail.fundBean != null);
        assertEquals("4.20%", text(detail, R.id.interest_rates));
        assertEquals(7, ((LineChart) detail.findViewById(R.id.chart)).getData().getXValues().size());
        detail.findViewById(R.id.btn_buy_0).performClick();
        TestApp.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent buyIntent = next(detail, FundCurrentBuyActivity.class);
        assertEquals("hq1", buyIntent.getStringExtra("id"));

        FundCurrentBuyActivity buy = open(FundCurrentBuyActivity.class, buyIntent);
        CurrencyEditText amount = buy.findViewById(R.id.buy_jine);
        // The amount field is prefilled with 1000 once the buy screen has loaded, so waiting for
        // that value also waits for the load.
        TestApp.waitUntil(() -> amount.getCurrency() == 1000);
        // 0.5 is below what the screen accepts, so submit stays disabled.
        amount.setText("0.5");
        assertFalse(buy.findViewById(R.id.submit).isEnabled());
        // 60000 is over today's limit: the field is cut back to 50000 and the tip switches to the
        // amount still buyable today.
        amount.setText("60000");
        assertTrue(text(buy, R.id.jine_tip).startsWith("今日还可购买"));
        assertEquals(50000, amount.getCurrency(), 0.001);
        amount.setText("3000");
        submitAndPay(buy);
        // 8000.00 is the 5000.00 held (as myHqbAccount shows) plus the 3000 just bought, which
        // proves the purchase reached the server.
        assertEquals("8000.00", server("method=Hq.hqhomeindex").getString("assets"));
    }

    /** My 活期宝: Hq.hqhomeindex fills the amounts and the chart; the buttons open redeem, the tabs and the rates. */
    @Test
    public void myHqbAccount() throws Exception {
        HqbAccountActivity account = open(HqbAccountActivity.class, intent(HqbAccountActivity.class));
        TestApp.waitUntil(() -> account.account != null);
        assertEquals("5,000.00", text(account, R.id.amount));
        assertEquals("36.50", text(account, R.id.total_earnings));
        assertEquals(7, account.chart.getData().getXValues().size());
        account.findViewById(R.id.redeem).performClick();
        next(account, FundCurrentRedeemActivity.class);
        account.findViewById(R.id.help).performClick();
        // The -1 default makes the check fail if the help button leaves out the tab extra.
        assertEquals(HqbDetailActivity.TAB_DEALS, next(account, HqbDetailActivity.class).getIntExtra("tab", -1));
        account.findViewById(R.id.rates).performClick();
        next(account, HqbRatesActivity.class);
    }

    /** Redeem with nothing held offers to invest (the products tab). */
    @Test
    public void redeemWithoutHolding() throws Exception {
        // Logs in, over the user from setUp, with an account that holds nothing, so redeem shows a
        // dialog instead of opening the redeem screen.
        TestApp.login("13800000002");
        HqbAccountActivity account = open(HqbAccountActivity.class, intent(HqbAccountActivity.class));
        TestApp.waitUntil(() -> account.account != null);
        account.findViewById(R.id.redeem).performClick();
        confirmDialog();
        // Confirming the dialog opens the main screen with sub_index 2, the products tab, rather
        // than a redeem screen.
        assertEquals(2, next(account, MainActivity.class).getIntExtra("sub_index", -1));
    }

    /** Redeem: the watcher enables Next only for a redeemable amount; hq.back moves it to the balance. */
    @Test
    public void redeemFormChecksTheAmountBeforeConfirming() throws Exception {
        DdbStateBean state = new DdbStateBean();
        // With 100 held and no interest, 150 is more than can be redeemed and 50 is not.
        state.hold_amount = "100";
        state.Interest = "0";
        HqbRedeemActivity redeem = open(HqbRedeemActivity.class, intent(HqbRedeemActivity.class).putExtra("state", state));
        MoneyEditText amount = redeem.findViewById(R.id.redeem_amount);
        amount.setText("150");
        // Next is clicked even for the too-large amount: this form rejects on click, showing the
        // tip and adding no fragment.
        redeem.findViewById(R.id.nextStep).performClick();
        assertTrue(text(redeem, R.id.redeem_tip).startsWith("输入金额大于可赎回金额"));
        assertTrue(redeem.getSupportFragmentManager().getFragments().isEmpty());
        amount.setText("50");
        redeem.findViewById(R.id.nextStep).performClick();
        // The fragment transaction commits asynchronously, so the looper is idled before counting;
        // one fragment means the confirmation step was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, redeem.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void redeemToBalance() throws Exception {
        FundCurrentRedeemActivity redeem = open(FundCurrentRedeemActivity.class, intent(FundCurrentRedeemActivity.class));
        TestApp.waitUntil(() -> redeem.redeemBean != null);
        assertEquals("5,000.00", text(redeem, R.id.fund_amount));
        MoneyEditText amount = redeem.findViewById(R.id.redeem_amount);
        // 6000 is more than the 5,000.00 shown, so the watcher disables Next and shows the
        // too-large tip as the text changes, with no click needed.
        amount.setText("6000");
        assertFalse(redeem.findViewById(R.id.nextStep).isEnabled());
        assertEquals("输入金额大于可赎回金额", text(redeem, R.id.redeem_tip));
        amount.setText("1200");
        assertTrue(redeem.findViewById(R.id.nextStep).isEnabled());
        redeem.findViewById(R.id.nextStep).performClick();
        // Next asks for confirmation in a dialog; the redeem request goes out only after
        // confirming, and the result screen starts asynchronously.
        confirmDialog();
        TestApp.waitUntil(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        FundCurrentRedeemResultActivity result = open(FundCurrentRedeemResultActivity.class,
                next(redeem, FundCurrentRedeemResultActivity.class));
        assertEquals("赎回成功", text(result, R.id.status_title));
        assertEquals("1,200.00元已转入您的余额", text(result, R.id.message));
        assertEquals(android.view.View.GONE, result.findViewById(R.id.gohome).getVisibility());
        JSONObject home = server("method=home.index");
        // 5000 held minus 1200 redeemed leaves 3800.00, and the balance grows by the same 1200 to
        // 21200.00.
        assertEquals("3800.00", home.getString("hqb"));
        assertEquals("21200.00", home.getString("balance"));
    }

    /** Detail tabs: earnings and investments from their own methods; the contract popup opens the link and mails it. */
    @Test
    public void detailTabsAndContract() throws Exception {
        HqbDetailActivity detail = open(HqbDetailActivity.class, intent(HqbDetailActivity.class).putExtra("tab", 0));
        // Both tab fragments are looked up right after setup; fragment throws if either is not
        // attached yet.
        HqbDetailEarningsFragment earnings = fragment(detail, HqbDetailEarningsFragment.class);
        HqbDetailDealsFragment deals = fragment(detail, HqbDetailDealsFragment.class);
        // The earnings tab loads its two rows on its own, apart from the state the activity loads,
        // so both are waited for.
        TestApp.waitUntil(() -> detail.state != null && earnings.pagedLoader.getAdapter().getCount() == 2);
        assertEquals("36.50", ((TextView) earnings.listView.getChildAt(0).findViewById(R.id.amount_number)).getText().toString());
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // deals.pagedLoader can still be null after switching to page 1, hence the null check
        // inside the wait.
        TestApp.waitUntil(() -> deals.pagedLoader != null && deals.pagedLoader.getAdapter().getCount() == 2);
        detail.findViewById(R.id.btnRight1).performClick();
        // The right-hand button opens a popup menu, read back as the application's latest popup
        // window.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu_checkcontract).performClick();
        assertTrue(next(detail, WebViewActivity.class).getStringExtra("url").endsWith("contract_hq.png"));
        detail.findViewById(R.id.btnRight1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_sendemail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog mail = ShadowAlertDialog.getLatestAlertDialog();
        // The mail dialog's input is found by searching its whole view tree, and the address is
        // entered before the positive button sends it.
        editText(mail.getWindow().getDecorView()).setText("me@example.com");
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success shows only as a toast, so the wait polls for its text.
        TestApp.waitUntil(() -> "合同已发送到您的邮箱".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first EditText
     * found, or null when the tree holds none.
     */
    static android.widget.EditText editText(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first attached fragment of the given type; the AssertionError makes a missing
     * tab fail the test with the type in its message.
     */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Rate history: hq.historyrate rows and the mean rate in the header. */
    @Test
    public void rateHistory() throws Exception {
        HqbRatesActivity rates = open(HqbRatesActivity.class, intent(HqbRatesActivity.class));
        TestApp.waitUntil(() -> rates.pagedLoader.getAdapter().getCount() == 7);
        // Child 0 of the list is the header carrying the mean rate, and rates start at child 1;
        // getChildAt only reads rows already laid out.
        assertEquals("4.13%", ((TextView) rates.listView.getChildAt(0).findViewById(R.id.mean_rate)).getText().toString());
        assertEquals("4.20%", ((TextView) rates.listView.getChildAt(1).findViewById(R.id.rate)).getText().toString());
    }
}
