/*
 * Exercises the account screens against the server replacement as user 13800000001, logged in
 * before each test. Each test builds activities with Robolectric, clicks their views, and passes
 * the intent one screen started to the next screen it builds, so extras and results travel as they
 * would on a device. Server answers arrive on background threads, so checks that depend on them
 * wait through TestApp.waitUntil on adapter counts, toasts or result codes. rowText reads a row
 * without any layout, and dayRank finds the 24-hours ranking fragment once it has an adapter. The
 * logged-in user's token lets tests call the server directly to check or change what the screens
 * show.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.bean.Coupon;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.bean.User;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts, choosing a coupon, messages, settings, feedback, ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class Account2JobsTest {

    /**
     * Set by logIn; its token is used to query the server and to log out behind the app's back.
     */
    private User user;

    /**
     * The server is reset before the router is set up, and login comes last because it posts to
     * that server and saves the gesture that secured screens need.
     */
    @Before
    public void logIn() throws Exception {
        TestApp.server();
        TestApp.initRouter();
        user = TestApp.login("13800000001");
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so the text reflects the adapter's
     * current data without laying out the list.
     */
    private static String rowText(GiftListActivity list, int position, int id) {
        View row = list.adapter.getView(position, null, list.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void giftsAreClaimedSharedUsedAndListed() throws Exception {
        GiftListActivity list = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        // The server's seed data holds four gifts for this user.
        TestApp.waitUntil(() -> list.adapter.getCount() == 4);
        assertEquals("立即领取", rowText(list, 0, R.id.receive));

        shadowOf(list.listView).performItemClick(0);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // Only a start for result brings the claim back to the list.
        assertTrue(opened.requestCode >= 0);
        Intent open = opened.intent;
        // Built with the very intent the list started, so the detail gets the gift extra; opening
        // it claims the gift, and RESULT_OK shows the claim went through.
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        TestApp.waitUntil(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        assertEquals("红包领取成功", ShadowToast.getTextOfLatestToast());
        detail.actionButton.performClick();
        List<BaseShareContent> shared = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        // The share list is cleared after each test by TestApp.endProcess, so its last entry comes
        // from this click.
        assertTrue(shared.get(shared.size() - 1).targetUrl.endsWith("img/share_packet_page.png"));

        // Delivering the detail's result refreshes the list; the wait needs the refresh to be over
        // and item 0 to be in state 1 before its label is read.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestApp.waitUntil(() -> !list.refreshLayout.isRefreshing() && list.adapter.getCount() == 4 && list.adapter.getItem(0).state == 1);
        assertEquals("已领取", rowText(list, 0, R.id.receive));

        // Item 1 is opened without waiting for a result; its action button opens the coupon's page
        // in WebViewActivity.
        shadowOf(list.listView).performItemClick(1);
        GiftDetailActivity coupon = Robolectric.buildActivity(GiftDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        coupon.actionButton.performClick();
        Intent use = shadowOf(coupon).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), use.getComponent().getClassName());
        assertTrue(use.getStringExtra("url").endsWith("img/coupon_use_page.png"));

        // The list's adapter is wrapped because of the footer, which sits at the last position;
        // the first clickable span in the footer's text is fired directly on the footer view.
        HeaderViewListAdapter wrapped = (HeaderViewListAdapter) list.listView.getAdapter();
        TextView footer = wrapped.getView(wrapped.getCount() - 1, null, list.listView).findViewById(R.id.text);
        Spanned text = (Spanned) footer.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(footer);
        InvalidCouponsActivity invalid = Robolectric.buildActivity(InvalidCouponsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> invalid.adapter.getCount() == 1);
        assertEquals("g4", invalid.adapter.getItem(0).id);

        // A gift built in the test rather than fetched; opening the envelope both sets RESULT_OK
        // and starts a screen that carries the same gift.
        GiftBean packet = JSON.parseObject("{id:'g6',type:0,state:0,title:'投资返现金红包',title1:'恭喜您获得5元红包'}", GiftBean.class);
        RedEnvelopeActivity envelope = Robolectric.buildActivity(RedEnvelopeActivity.class,
                new Intent().putExtra("gift", packet)).setup().get();
        assertEquals("恭喜您获得5元红包", envelope.titleView.getText().toString());
        envelope.openButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(envelope).getResultCode());
        assertEquals("g6", ((GiftBean) shadowOf(envelope).getNextStartedActivity().getSerializableExtra("gift")).id);
    }

    @Test
    public void aCouponIsTickedAndUnticked() throws Exception {
        // Coupon a is the only one whose invest_quota of 5000 exceeds the amount of 1000; b and c
        // need 100.
        ArrayList<Coupon> tickets = new ArrayList<>(JSON.parseArray("[{id:'a',type:1,value:'50',invest_quota:5000,day_expire:3},"
                + "{id:'b',type:2,value:'1',invest_quota:100},{id:'c',type:1,value:'10',invest_quota:100}]", Coupon.class));
        // The system hands the preselected coupon over as a copy of its own.
        Coupon check = JSON.parseObject("{id:'c',type:1,value:'10',invest_quota:100}", Coupon.class);
        // Because "check" is a separate object, the preselection can only be matched by its
        // content, not by reference.
        Intent intent = new Intent().putParcelableArrayListExtra("tickets", tickets).putExtra("amount", 1000d).putExtra("check", check);
        // c, the preselected coupon, comes first and a comes last.
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        ListView list = choose.listView;
        // Lays out the list so that it creates its child rows; the layout is repeated after a
        // click so the rows are bound again.
        list.layout(0, 0, 480, 2400);
        assertEquals("c", choose.couponAdapter.getItem(0).id);
        assertEquals("a", choose.couponAdapter.getItem(2).id);
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.checkbox).getVisibility());

        CheckBox c = list.getChildAt(0).findViewById(R.id.checkbox);
        assertTrue(c.isChecked());
        // Clicking the ticked coupon unticks it and leaves no coupon chosen.
        c.performClick();
        list.layout(0, 0, 480, 2400);
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertNull(choose.checkedCoupon);

        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        // After b is ticked, confirming returns it as the "checked" extra with RESULT_OK.
        choose.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("b", ((Coupon) shadowOf(choose).getResultIntent().getParcelableExtra("checked")).id);
    }

    @Test
    public void aMessageIsReadInDetail() throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TestApp.waitUntil(() -> list.adapter.getCount() == 3);
        // The first message starts unread, with its dot showing.
        assertEquals(View.VISIBLE, list.adapter.getView(0, null, list.listView).findViewById(R.id.point).getVisibility());

        shadowOf(list.listView).performItemClick(0);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Once the detail's request has answered, a fresh row for that message hides the dot, so
        // reading it marks it read in the list's data.
        TestApp.waitUntil(() -> detail.infoView.getText().length() > 0);
        assertEquals("红包到账提醒", detail.titleView.getText().toString());
        assertEquals(View.INVISIBLE, list.adapter.getView(0, null, list.listView).findViewById(R.id.point).getVisibility());
    }

    @Test
    public void settingsSwitchMessagesShowTheVersionAndOpenFeedback() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Push messages start switched on for the seeded user.
        assertTrue(settings.pushSwitch.isChecked());
        // With no answer queued the check keeps the installed version 1.9; the answer queued below
        // is what the next check receives, so the labels switch to the latest version, 2.0.
        settings.findViewById(R.id.action_check_update).performClick();
        assertEquals("当前版本", ((TextView) settings.findViewById(R.id.version_lable)).getText().toString());
        assertEquals("1.9", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0";
        com.umeng.update.UmengUpdateAgent.setNextAnswer(UpdateStatus.Yes, update);
        settings.findViewById(R.id.action_check_update).performClick();
        assertEquals("最新版本", ((TextView) settings.findViewById(R.id.version_lable)).getText().toString());
        assertEquals("2.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        // Switching push off must change both the local user and the server's record, which is
        // read back through user.userinfo.
        settings.pushSwitch.performClick();
        TestApp.waitUntil(() -> "已关闭消息推送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.currentUser.pushEnable);
        assertTrue(TestApp.post("method=user.userinfo&token=" + user.token).contains("\"pushEnable\":false"));

        settings.findViewById(R.id.feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加定投");
        ((TextView) feedback.findViewById(R.id.feedback_tv_adressId)).setText("13800000001");
        // Six characters of content out of the 250 allowed give "6/250".
        assertEquals("6/250", feedback.contentNumView.getText().toString());
        feedback.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server has accepted the feedback.
        TestApp.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingShowsBothTabs() throws Exception {
        TuhaoListActivity ranking = Robolectric.buildActivity(TuhaoListActivity.class).setup().get();
        TextView rank = ranking.findViewById(R.id.user_rank);
        TestApp.waitUntil(() -> rank.getText().length() > 0);
        // The user's own rank, and the mobile with its middle four digits masked: 13800000001
        // becomes 138****0001.
        assertEquals("3", rank.getText().toString());
        assertEquals("138****0001", ((TextView) ranking.findViewById(R.id.user_mobile)).getText().toString());

        // The 24-hours tab's fragment gets its adapter only after the switch, so the wait checks
        // dayRank for null before reading its count.
        ranking.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        TestApp.waitUntil(() -> dayRank(ranking) != null && dayRank(ranking).adapter.getCount() == 2);
        assertEquals("139****8888", dayRank(ranking).adapter.getItem(0).mobile);
        // The first fragment in the manager is the yesterday tab, with four rows.
        assertEquals(4, ((RankYesterdayFragment) ranking.getSupportFragmentManager().getFragments().get(0)).adapter.getCount());
        // The user bought nothing in the last 24 hours: no own row in that tab.
        assertEquals(View.GONE, ranking.findViewById(R.id.rank_header).getVisibility());

        ranking.findViewById(R.id.btn_product).performClick();
        Intent products = shadowOf(ranking).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), products.getComponent().getClassName());
        // -1 as the default shows a missing "index" extra as a failure rather than as tab 0.
        assertEquals(MainActivity.TAB_FUND, products.getIntExtra("index", -1));
    }

    /**
     * Skips a 24-hours fragment whose adapter is still null and returns null when none is ready.
     */
    private static Rank24HoursFragment dayRank(TuhaoListActivity ranking) {
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof Rank24HoursFragment && ((Rank24HoursFragment) f).adapter != null) {
                return (Rank24HoursFragment) f;
            }
        }
        return null;
    }

    @Test
    public void refusalsReachTheUser() throws Exception {
        // The server refuses to claim g5, so the detail shows the refusal toast and leaves the
        // result at RESULT_CANCELED.
        GiftBean claimed = JSON.parseObject("{id:'g5',type:0,state:0,title:'投资返现金红包',value:'10.00'}", GiftBean.class);
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
                new Intent().putExtra("gift", claimed)).setup().get();
        TestApp.waitUntil(() -> "该红包已领取或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With empty content the submit only shows a toast and the screen stays open.
        feedback.findViewById(R.id.submit).performClick();
        TestApp.waitUntil(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        // Logs out on the server only; the app still holds currentUser, so the push change is
        // refused, and the switch and the local flag both stay on.
        TestApp.post("method=index.logout&token=" + user.token);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.pushSwitch.performClick();
        TestApp.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.pushSwitch.isChecked());
        assertTrue(AppContext.currentUser.pushEnable);
    }
}
