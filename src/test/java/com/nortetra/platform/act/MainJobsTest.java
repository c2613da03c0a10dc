/*
 * Checks how MainActivity handles the ways it can be started: a poster tap on the splash screen, a
 * link sent through Navigator.dispatchUrl, and a second tap on the product tab. It also checks
 * when the push id is sent. StartTest.next takes the intent a screen started, and StartTest.open
 * returns the screen built from it. The NO_IMEI preference stands for the push id upload: false
 * once the id has been sent for a logged-in user, true again after logout.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.StartTest;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.account.FeedBackActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.bean.LoadPoster;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.fragment.FundParentFragment;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's routing, the push id upload and the product tab's second tap. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * The stored poster is removed before every test, so the first splash screen in a test has to
     * fetch it again.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        SharedPrefsUtils.remove(AppContext.getInstance(), "nortetra", "poster");
    }

    @Test
    public void mainOpensTheWelcomeUrlTheNamedTabOrTheNamedScreen() throws Exception {
        // The poster tap hands its link on as welcome_url; MainActivity opens it over the home tab.
        WelcomAct first = Robolectric.buildActivity(WelcomAct.class).setup().get();
        // The first splash sets the 1.9guide flag and is polled until it has stored a poster; only
        // the second splash shows it. Idling two seconds lets that splash reach the poster before
        // the tap.
        first.getSharedPreferences("nortetra", 0).edit().putBoolean("1.9guide", true).commit();
        TestApp.waitUntil(() -> SharedPrefsUtils.getObject(first, "nortetra", "poster") != null);
        WelcomAct splash = Robolectric.buildActivity(WelcomAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.findViewById(R.id.poster).performClick();
        MainActivity main = (MainActivity) StartTest.open(StartTest.next(splash));
        Intent web = StartTest.next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must equal the stored poster's actionUrl, with the home tab checked
        // underneath.
        assertEquals(((LoadPoster) SharedPrefsUtils.getObject(main, "nortetra", "poster")).actionUrl, web.getStringExtra("url"));
        assertEquals(MainActivity.TAB_HOME, main.tabGroup.getCheckedRadioButtonId());

        // className MainActivity with index and sub_index (strings from a link) opens that tab and product list.
        Navigator.dispatchUrl(main, "nortetra://com.nortetra.platform.act.MainActivity?index=1&sub_index=1");
        // index=1 selects TAB_FUND and sub_index=1 leaves the product pager on item 2, so
        // sub_index is not the pager position itself.
        MainActivity fundTab = (MainActivity) StartTest.open(StartTest.next(main));
        assertEquals(MainActivity.TAB_FUND, fundTab.tabGroup.getCheckedRadioButtonId());
        assertEquals(2, StartTest.fragment(fundTab, FundParentFragment.class).pager.getCurrentItem());

        // Any other className is started with the same intent.
        Navigator.dispatchUrl(main, "nortetra://com.nortetra.platform.account.FeedBackActivity?id=7");
        // The link first starts a new MainActivity, which in turn starts FeedBackActivity; the
        // query value "7" arrives as the string extra "id".
        MainActivity router = (MainActivity) StartTest.open(StartTest.next(main));
        Intent feedback = StartTest.next(router);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("7", feedback.getStringExtra("id"));
    }

    @Test
    public void pushIdIsSentOnceLoggedInAndAgainAfterLogout() throws Exception {
        // NO_IMEI starts as true. With a default of true, reading false proves MainActivity sent
        // the id for this user. After logout it reads true, and a new MainActivity with no user
        // leaves it true once settle returns.
        SharedPrefsUtils.putBoolean(AppContext.getInstance(), "nortetra", "NO_IMEI", true);
        TestApp.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> !SharedPrefsUtils.getBoolean2(main, "nortetra", "NO_IMEI", true));

        LoginManager.getInstance().logout(main);
        assertTrue(SharedPrefsUtils.getBoolean2(main, "nortetra", "NO_IMEI", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.settle();
        assertTrue(SharedPrefsUtils.getBoolean2(main, "nortetra", "NO_IMEI", false));
    }

    @Test
    public void secondTapOnTheProductTabBringsItsListBackToTheTop() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tap opens the product tab. Page 1's list is scrolled to row 3, and once the
        // looper idles its first visible row must be past 0.
        main.tabGroup.findViewById(MainActivity.TAB_FUND).performClick();
        FundParentFragment fund = StartTest.fragment(main, FundParentFragment.class);
        fund.pager.setCurrentItem(1);
        FundBaseFragment page = (FundBaseFragment) fund.adapter.getItem(1);
        // The list must exist and hold more than three rows, or setSelection(3) could not move it.
        TestApp.waitUntil(() -> page.listView != null && page.listView.getCount() > 3);
        ListView list = page.listView;
        list.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 0);

        // A second tap on the already selected tab must reset the list. A manual measure and
        // layout at its current size brings the first visible position to 0.
        main.tabGroup.findViewById(MainActivity.TAB_FUND).performClick();
        // The frame after the tap, laid out before the reloaded list can answer.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
