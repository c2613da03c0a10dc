/*
 * Runs the payment screens against the test server. Each test logs in a fixture mobile and drives
 * recharge, withdrawal, card binding, branch choice, card change, a purchase or a contract. It
 * then checks both the screen reached and the server state read back through user.mixedInfo or the
 * hq holding. The user field keeps the logged-in user so those reads can pass its token. Payment
 * results come from MobileSecurePayer, whose next result is set before the pay button is pressed;
 * when the order number only exists after a server call, paidNewOrder reads it from the server
 * first. Screens are chained with next, and results are delivered by hand with receiveResult.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetra.platform.R;
import com.nortetra.platform.StartTest;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.fragment.AccountFragment;
import com.nortetra.platform.fund.FundBuyResultActivity;
import com.nortetra.platform.hqb.FundCurrentBuyActivity;
import com.nortetra.platform.pay.BinkBankcardActivity;
import com.nortetra.platform.pay.ChangeBankcardActivity;
import com.nortetra.platform.pay.TradeResultChangeActivity;
import com.nortetra.platform.pay.TradeResultWithdrawalActivity;
import com.nortetra.server.ApiServer;
import com.nortetra.platform.utils.Navigator;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money jobs: recharge, withdrawal, cards, branch, card change, contracts. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Assigned from TestApp.login at the start of each test. mixedInfo, hqHolding and paymentUser
     * read its token, so calling them earlier throws NullPointerException.
     */
    User user;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.initRouter();
    }

    /** The user's payment state on the server, read with the app's own session. */
    JSONObject mixedInfo() throws Exception {
        // Posts user.mixedInfo with type 2 and returns only the data object. The tests read
        // balance, bankcard and bankname from it as strings such as "20000.00".
        return JSON.parseObject(TestApp.post("method=user.mixedInfo&type=2&token=" + user.token)).getJSONObject("data");
    }

    /**
     * Reads hold_amount from data.header of hq.hqhomeinvestdetail, a string such as "1500.00".
     */
    String hqHolding() throws Exception {
        JSONObject hqb = JSON.parseObject(TestApp.post("method=hq.hqhomeinvestdetail&token=" + user.token));
        return hqb.getJSONObject("data").getJSONObject("header").getString("hold_amount");
    }

    /**
     * Maps the same data object onto PaymentUser, so tests can pass it as the "user" extra or read
     * check_card.
     */
    PaymentUser paymentUser() throws Exception {
        return mixedInfo().toJavaObject(PaymentUser.class);
    }

    /** What the LianLian SDK hands back for a paid order. */
    static void paid(String noOrder, String money) {
        // The JSON carries ret_code 0000 and result_pay SUCCESS for the given order. money is
        // copied as given, so both "100" and "2000.00" occur.
        MobileSecurePayer.setNextResult("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\","
                + "\"no_order\":\"" + noOrder + "\",\"money_order\":\"" + money + "\"}");
    }

    /** Confirms the dialog, which asks the server for an order, and answers the SDK for that order before the server's
     * answer reaches the app: only the tasks up to the dialog's dismiss, queued with its click, run. */
    static void paidNewOrder(AlertDialog dialog, String money) throws Exception {
        // before records the last order number. The click queues the order request together with
        // the dialog's dismiss, and runOneTask runs only until the dialog is gone. The loop below
        // then polls up to 1000 times, 10 ms apart (about ten seconds), until the server's last
        // order changes; if it never does, paid gets the old order number.
        String before = ApiServer.start().lastOrder();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 1000 && Objects.equals(before, ApiServer.start().lastOrder()); i++) {
            Thread.sleep(10);
        }
        paid(ApiServer.start().lastOrder(), money);
    }

    /**
     * Waits until from has started an activity, takes that intent, asserts its class against type
     * and returns the activity built from it. A different screen fails the assertion.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        TestApp.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Idling the main looper first lets a just-shown DialogFragment attach. A missing tag gives
     * NullPointerException.
     */
    static AlertDialog dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Depth-first search: the view itself is tested first, then each child in order; returns the
     * first EditText found, or null.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** MainActivity on its account tab, with what its start opened cleared away. */
    static MainActivity accountPage() throws Exception {
        // Waits until the account fragment shows a non-empty balance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainActivity.TAB_ACCOUNT).performClick();
        TestApp.waitUntil(() -> StartTest.fragment(main, AccountFragment.class) != null
                && ((TextView) StartTest.fragment(main, AccountFragment.class).getView().findViewById(R.id.balance)).length() > 0);
        // Drains every intent queued during start-up, so later next and peek calls see only what
        // the test's own steps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Picks a bank in BankListActivity (Pay.bankList) and hands it back as the caller's result. */
    static void pickBank(Activity caller, int position) throws Exception {
        // The intent the caller started is built into BankListActivity. The helper waits for
        // exactly three banks, clicks position, and hands the list's result intent back to the
        // caller.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> list.adapter.getCount() == 3);
        list.listView.performItemClick(null, position, 0);
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** Recharges amount with the bound card up to the confirm screen (user.mixedInfo, order.bindCardOrder). */
    static ChargeConfirmActivity rechargeConfirm(RechargeActivity recharge, String amount) throws Exception {
        // Waits for the loaded user and the visible bank tip before typing the amount, then
        // returns the confirm screen that the next-step tap starts.
        TestApp.waitUntil(() -> recharge.user != null && recharge.bankTipLayout.isShown());
        recharge.amountInput.setText(amount);
        click(recharge, R.id.nextStep);
        return next(recharge, ChargeConfirmActivity.class);
    }

    @Test
    public void rechargeWithBoundCard() throws Exception {
        user = TestApp.login("13800000001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestApp.waitUntil(() -> recharge.user != null);
        // The fixture user shows 20000.00. An amount of 0.5 is below the minimum of 1, so the tip
        // appears and no activity starts.
        assertEquals("20000.00", recharge.balanceView.getText().toString());
        recharge.amountInput.setText("0.5");
        click(recharge, R.id.nextStep);
        assertEquals("充值金额不能小于1元", recharge.amountTipView.getText().toString());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        ChargeConfirmActivity confirm = rechargeConfirm(recharge, "100");
        assertTrue(text(confirm, R.id.card_number).startsWith("6222*******5678"));
        // The result uses the confirm screen's own no_order, so it matches the order being paid.
        // The balance becomes 20000.00 + 100 = 20100.00.
        paid(confirm.paymentUser.no_order, "100");
        click(confirm, R.id.btnNext);
        ChargeSucceed done = next(recharge, ChargeSucceed.class);
        assertEquals("您成功充值100元", text(done, R.id.amount));
        assertEquals("20100.00", mixedInfo().getString("balance"));
    }

    @Test
    public void unpaidOrPendingPaymentsReachTheirScreens() throws Exception {
        user = TestApp.login("13800000001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // No result is set beforehand here, and that path must end on ChargeResultFailActivity
        // with the cancel message.
        click(rechargeConfirm(recharge, "100"), R.id.btnNext);
        assertEquals("用户取消了支付", text(next(recharge, ChargeResultFailActivity.class), R.id.amount));

        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ChargeConfirmActivity confirm = rechargeConfirm(again, "100");
        // ret_code 2008 with PROCESSING leads to OrderDoingActivity and finishes the confirm
        // screen, while the balance stays 20000.00.
        MobileSecurePayer.setNextResult("{\"ret_code\":\"2008\",\"ret_msg\":\"处理中\",\"result_pay\":\"PROCESSING\"}");
        click(confirm, R.id.btnNext);
        assertEquals("处理中", text(next(again, OrderDoingActivity.class), R.id.message));
        assertTrue(confirm.isFinishing());
        assertEquals("20000.00", mixedInfo().getString("balance"));

        // The dialog is confirmed with no payment result set, which gives the failure screen and
        // finishes the bind screen. Its action button reopens BinkBankcardActivity, and the bound
        // card stays 6222020200012345678.
        ChangeBankcardActivity change = Robolectric.buildActivity(ChangeBankcardActivity.class,
                new Intent().putExtra("changeCard", true)).setup().get();
        click(change, R.id.change);
        BinkBankcardActivity bind = bindCard(change);
        dialog(bind, "addbank").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeResultChangeActivity failed = next(change, TradeResultChangeActivity.class);
        assertEquals("用户取消了支付", text(failed, R.id.result_summary));
        assertTrue(bind.isFinishing());
        click(failed, R.id.action);
        next(change, BinkBankcardActivity.class);
        assertEquals("6222020200012345678", mixedInfo().getString("bankcard"));
    }

    @Test
    public void withdrawToBoundCard() throws Exception {
        user = TestApp.login("13800000001");
        // The server's PaymentUser goes in as the "user" extra, and the screen shows the card's
        // last four digits, 5678.
        Intent intent = new Intent().putExtra("user", paymentUser());
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        assertEquals("尾号 5678", withdrawal.bankNumView.getText().toString());

        // 30000 is more than the balance, so the input is replaced by the full 20000.00. The code
        // button must disable after the request, and the wrong code 000000 gives the error toast.
        withdrawal.amountInput.setText("30000");
        assertEquals("20000.00", withdrawal.amountInput.getText().toString());
        click(withdrawal, R.id.sendAuthCode);
        TestApp.waitUntil(() -> !withdrawal.sendAuthCodeView.isEnabled());
        withdrawal.authCodeInput.setText("000000");
        withdrawal.amountInput.setText("500");
        assertTrue(withdrawal.nextStepButton.isEnabled());
        click(withdrawal, R.id.nextStep);
        TestApp.waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // With the real code, 500 is withdrawn and the server balance becomes 20000.00 − 500 =
        // 19500.00.
        withdrawal.authCodeInput.setText(ApiServer.start().smsCode("13800000001"));
        click(withdrawal, R.id.nextStep);
        TradeResultWithdrawalActivity result = next(withdrawal, TradeResultWithdrawalActivity.class);
        TestApp.waitUntil(() -> "预计到账".equals(text(result, R.id.result_title)));
        assertEquals("500.00元，1-2个工作日内到账", text(result, R.id.result_summary));
        assertEquals("19500.00", mixedInfo().getString("balance"));
    }

    /** Fills AddBankActivity (name, ID, 招商银行, card number) and confirms; the SDK pays money. */
    static void addCard(AddBankActivity add, String money) throws Exception {
        add.accountNameEdit.setText("王五");
        add.idNumberEdit.setText("110101198001010011");
        add.cardNumberEdit.setText("6225880012345678");
        // Submitting before a bank is picked only toasts. Picking position 2 fills bankName. The
        // second submit shows the addbank dialog, which paidNewOrder confirms and pays with money.
        click(add, R.id.nextStep);
        assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
        click(add, R.id.layout_bank);
        pickBank(add, 2);
        assertEquals("招商银行", text(add, R.id.bankName));
        click(add, R.id.nextStep);
        paidNewOrder(dialog(add, "addbank"), money);
    }

    @Test
    public void addFirstCardFromRecharge() throws Exception {
        // This user has no bound card, so the next step opens AddBankActivity. After 200 is paid
        // the balance reads 1200.00, so the fixture starts at 1000.00.
        user = TestApp.login("13800000002");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestApp.waitUntil(() -> recharge.user != null);
        recharge.amountInput.setText("200");
        click(recharge, R.id.nextStep);
        AddBankActivity add = next(recharge, AddBankActivity.class);
        TestApp.waitUntil(() -> add.tipLayout.isShown());
        addCard(add, "200");
        assertEquals("您成功充值200元", text(next(recharge, ChargeSucceed.class), R.id.amount));
        assertTrue(add.isFinishing());
        JSONObject info = mixedInfo();
        assertEquals("1200.00", info.getString("balance"));
        assertEquals("招商银行", info.getString("bankname"));
        assertEquals("6225880012345678", info.getString("bankcard"));
    }

    /** The account page's withdrawal check ("去认证" dialog), then the same check again with the new card. */
    @Test
    public void addFirstCardFromAccountPage() throws Exception {
        user = TestApp.login("13800000002");
        MainActivity main = accountPage();
        // With no card, the withdrawal button shows a dialog under the empty tag. Confirming it
        // starts AddBankActivity through the application, with amount "1".
        click(main, R.id.btn_tixian);
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("") != null);
        dialog(main, "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("amount"));
        addCard(Robolectric.buildActivity(AddBankActivity.class, intent).setup().get(), "1");
        // After 1 is paid, PayBankCardActivity opens with check_card true and the balance is
        // 1000.00 + 1 = 1001.00.
        assertTrue(next(main, PayBankCardActivity.class).paymentUser.check_card);
        assertEquals("1001.00", mixedInfo().getString("balance"));
    }

    /** A purchase without a card opens AddBankActivity with the purchase; Pay.payment binds the card and buys. */
    @Test
    public void addFirstCardWhilePaying() throws Exception {
        user = TestApp.login("13800000002");
        FundCurrentBuyActivity buy = buyHq("1500");
        AddBankActivity add = next(buy, AddBankActivity.class);
        // The purchase amount arrives as buyAmount "1500". add.amount is passed as the paid money
        // so the SDK result matches the order. The purchase then shows result type 0 and a holding
        // of 1500.00.
        assertEquals("1500", add.buyAmount);
        addCard(add, add.amount);
        assertEquals(0, next(buy, FundBuyResultActivity.class).getIntent().getIntExtra("type", -1));
        assertEquals("6225880012345678", mixedInfo().getString("bankcard"));
        assertEquals("1500.00", hqHolding());
    }

    @Test
    public void branchDetailsBeforeWithdrawal() throws Exception {
        // This user starts with check_card true. Picking a province sets the city text itself, and
        // picking city item 1 afterwards replaces it. Submitting without a branch only toasts.
        user = TestApp.login("13800000003");
        PaymentUser payer = paymentUser();
        assertTrue(payer.check_card);
        PayBankCardActivity card = Robolectric.buildActivity(PayBankCardActivity.class, new Intent().putExtra("user", payer)).setup().get();
        TestApp.waitUntil(() -> card.provinces != null);
        click(card, R.id.city_layout);
        dialog(card, "showSelectCity").getListView().performItemClick(null, 1, 0);
        click(card, R.id.province_layout);
        dialog(card, "showSelectProvince").getListView().performItemClick(null, 1, 0);
        assertEquals("广州市", card.cityText.getText().toString());
        click(card, R.id.city_layout);
        dialog(card, "showSelectCity").getListView().performItemClick(null, 1, 0);
        assertEquals("深圳市", card.cityText.getText().toString());
        click(card, R.id.button);
        assertEquals("请填写开户行支行名称", ShadowToast.getTextOfLatestToast());

        // The search must narrow to exactly one branch, whose result is handed back by hand.
        // Submitting then opens WithdrawalActivity with city_code 4403 and leaves check_card false
        // on the server.
        click(card, R.id.queryBanks);
        Intent query = shadowOf(card).getNextStartedActivity();
        PayQueryBankActivity search = Robolectric.buildActivity(PayQueryBankActivity.class, query).setup().get();
        search.bankNameInput.setText("南山");
        TestApp.waitUntil(() -> search.bankAdapter.getCount() == 1);
        search.bankList.performItemClick(null, 0, 0);
        shadowOf(card).receiveResult(query, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("中国建设银行深圳南山支行", text(card, R.id.queryBankname));
        click(card, R.id.button);
        WithdrawalActivity withdrawal = next(card, WithdrawalActivity.class);
        assertEquals("4403", withdrawal.user.city_code);
        assertFalse(paymentUser().check_card);
    }

    /** Picks 建设银行 and a new card number on BinkBankcardActivity and submits; its dialog confirms (order.noCardOrder,
     * pidType 3). */
    static BinkBankcardActivity bindCard(ChangeBankcardActivity change) throws Exception {
        // Returns the bind screen with its addbank dialog still open, so each caller chooses
        // whether the payment succeeds.
        BinkBankcardActivity bind = next(change, BinkBankcardActivity.class);
        click(bind, R.id.submit);
        assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.select);
        pickBank(bind, 1);
        ((EditText) bind.findViewById(R.id.card_number)).setText("6217000099998888");
        click(bind, R.id.submit);
        return bind;
    }

    @Test
    public void changeBoundCard() throws Exception {
        user = TestApp.login("13800000001");
        ChangeBankcardActivity change = Robolectric.buildActivity(ChangeBankcardActivity.class,
                new Intent().putExtra("changeCard", true)).setup().get();
        click(change, R.id.change);
        // The card change pays 1.00, reaches the success title, and the server then holds the new
        // card number.
        paidNewOrder(dialog(bindCard(change), "addbank"), "1.00");
        TradeResultChangeActivity result = next(change, TradeResultChangeActivity.class);
        assertEquals("换卡成功", text(result, R.id.result_title));
        assertEquals("6217000099998888", mixedInfo().getString("bankcard"));
    }

    /** Buys 活期宝 hq1 on its buy screen; PayManager and PayConfirmActivity pay it. */
    FundCurrentBuyActivity buyHq(String amount) throws Exception {
        // Waits for the amount input to take focus before typing and submitting; the caller
        // follows the screen this starts.
        FundCurrentBuyActivity buy = Robolectric.buildActivity(FundCurrentBuyActivity.class,
                new Intent().putExtra("id", "hq1")).setup().get();
        TestApp.waitUntil(() -> buy.amountInput.isFocused());
        buy.amountInput.setText(amount);
        click(buy, R.id.submit);
        return buy;
    }

    @Test
    public void payPurchaseByCard() throws Exception {
        user = TestApp.login("13800000003");
        // Of the 10000 bought, the confirm screen asks the card for 2,000.00. Afterwards the
        // balance is 0.00 and the holding 12000.00.
        FundCurrentBuyActivity byCard = buyHq("10000");
        PayConfirmActivity cardConfirm = next(byCard, PayConfirmActivity.class);
        assertEquals("尾号5678", text(cardConfirm, R.id.card_number));
        assertEquals("2,000.00", text(cardConfirm, R.id.llpay_money));
        paid(cardConfirm.paymentUser.no_order, "2000.00");
        click(cardConfirm, R.id.button);
        assertEquals(0, next(byCard, FundBuyResultActivity.class).getIntent().getIntExtra("type", -1));
        assertEquals("0.00", mixedInfo().getString("balance"));
        assertEquals("12000.00", hqHolding());
    }

    @Test
    public void transferContractByEmail() throws Exception {
        user = TestApp.login("13800000001");
        // The contract image comes from the test server's url. An empty email gives the error
        // toast and keeps the dialog open; a valid address gives the sent toast.
        Intent intent = new Intent().putExtra("url", ApiServer.start().url() + "img/contract_i1_a1.png").putExtra("pdfId", "i1_a1");
        TransferContractActivity contract = Robolectric.buildActivity(TransferContractActivity.class, intent).setup().get();
        click(contract, R.id.btnRight1);
        AlertDialog dialog = dialog(contract, "cfcaemail");
        EditText email = editText(dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        email.setText("zhang@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> "合同已发送到您的邮箱".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From a link (no order, no card bound) the screen shows the failure icon, and its button only closes it. */
    @Test
    public void cardNotBoundOnlyCloses() throws Exception {
        user = TestApp.login("13800000001");
        MainActivity main = accountPage();
        // The link starts a new MainActivity, which opens BandingSucceedActivity with no order and
        // shows the failure text. Its button finishes it, and once settle returns the account page
        // has started nothing.
        Navigator.dispatchUrl(main, "nortetra://com.nortetra.platform.act.BandingSucceedActivity");
        BandingSucceedActivity failed = next(StartTest.open(StartTest.next(main)), BandingSucceedActivity.class);
        assertEquals("验证失败", failed.resultText.getText().toString());
        click(failed, R.id.btnOpenAccount);
        assertTrue(failed.isFinishing());
        TestApp.settle();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
