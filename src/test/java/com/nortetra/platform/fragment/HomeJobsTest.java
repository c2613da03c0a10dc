/*
 * Checks HomeFragment inside MainActivity. The home.index data must fill the banner carousel,
 * text, entrance, cover flow and activity button, and each must open WebViewActivity with its URL.
 * A second start with every HTTP connection failing must still show the earlier index, and a
 * pull-to-refresh and a login must each replace indexData. A result delivered to the login screen
 * must open PopADAct, whose button opens the user's activity URL. openHome builds a fresh
 * MainActivity and waits for its index, so main and home always point to the latest pair.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.StartTest;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.PopADAct;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.bean.HomeIndexBean;
import com.nortetra.platform.views.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page and the popup ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
    }

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = StartTest.fragment(main, HomeFragment.class);
        // indexData being set is the signal that the index request has answered.
        TestApp.waitUntil(() -> home.indexData != null);
    }

    private void assertOpens(String url, View view) {
        view.performClick();
        // StartTest.next reads the next activity main started; it must be WebViewActivity carrying
        // the expected url extra.
        Intent intent = StartTest.next(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void homeShowsTheIndexAndOpensItsLinksThroughTheNavigator() throws Exception {
        openHome();
        ViewPager banners = home.carousel.mViewPager;
        assertEquals(4, home.indexData.banner.size());
        TestApp.waitUntil(() -> banners.getChildCount() > 0 && home.hotTitleImage.getDrawable() != null
                && ((ImageView) banners.getChildAt(0)).getDrawable() != null);
        int item = banners.getCurrentItem();
        // Three seconds of main-looper time must advance the carousel by exactly one page. Pages
        // map to banners modulo four, so, for example, current item 5 opens banner 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(item + 1, banners.getCurrentItem());
        assertOpens(home.indexData.banner.get((item + 1) % 4).url, banners.getChildAt(0));

        assertEquals(home.indexData.desc, home.beatenText.getText().toString());
        assertOpens(home.indexData.action_url, home.beatenText);
        assertOpens(home.indexData.entrance.get(1).entranceUrl, main.findViewById(R.id.ad2));
        int product = home.coverFlow.getSelectedItemPosition();
        home.coverFlow.performItemClick(null, product, product);
        assertEquals(home.coverFlowAdapter.getProduct(product).actUrl, StartTest.next(main).getStringExtra("url"));

        assertOpens(home.indexData.activity.url, main.findViewById(R.id.adBtn));
        // After the activity button has been used, it must be gone from main's view tree.
        assertNull(main.findViewById(R.id.adBtn));
    }

    @Test
    public void theNextStartShowsTheCachedIndexWithoutNetwork() throws Exception {
        openHome();
        String desc = home.indexData.desc;
        // The next start without network: every connection goes through a proxy on a closed port.
        ServerSocket closed = new ServerSocket(0);
        // Port 0 lets the system choose a free port, and once the socket is closed, connections to
        // that port are refused.
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        System.setProperty("http.nonProxyHosts", "");
        // The properties are cleared in finally, so a failure inside openHome cannot leave later
        // tests behind the dead proxy.
        try {
            openHome();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // The desc from the first, online load must reappear, so the second home took its index
        // from what the first run kept.
        assertEquals(desc, home.beatenText.getText().toString());
    }

    @Test
    public void pullToRefreshAndLoginReloadTheIndex() throws Exception {
        openHome();
        HomeIndexBean first = home.indexData;
        // A pull shows the spinner and ends in the layout's listener (view animations don't run here).
        home.refreshLayout.setRefreshing(true);
        // getDeclaredField does not search superclasses, so mListener is looked up on the support
        // class that declares it; reading it from refreshLayout requires the layout to be an
        // instance of that class.
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.refreshLayout)).onRefresh();
        // This is an identity comparison: the refresh must install a new HomeIndexBean, and the
        // spinner must be off afterwards.
        TestApp.waitUntil(() -> home.indexData != first);
        assertFalse(home.refreshLayout.isRefreshing());
        assertEquals(main.getString(R.string.index_lable4), home.incomeStr.getText().toString());

        // Logging in while home is shown must reload the index. The switch of incomeStr to
        // index_lable1 is the sign, after which the income shows with a plus sign and the rank
        // layout is visible.
        TestApp.login("13800000001");
        TestApp.waitUntil(() -> home.incomeStr.getText().toString().equals(main.getString(R.string.index_lable1)));
        assertEquals("+" + home.indexData.income, home.incomeValue.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rank_layout).getVisibility());
    }

    @Test
    public void loginWithAnActivityOpensThePopupAd() throws Exception {
        TestApp.initRouter();
        TestApp.login("13800000001");
        LoginInputMobileAct login = Robolectric.buildActivity(LoginInputMobileAct.class).setup().get();
        // A RESULT_OK result on the login screen is what starts PopADAct here.
        org.robolectric.Shadows.shadowOf(login).callOnActivityResult(0, Activity.RESULT_OK, null);
        PopADAct ad = (PopADAct) StartTest.open(StartTest.next(login));
        // The ad button becomes enabled only later; after the click, PopADAct opens the user's
        // activity URL and finishes.
        TestApp.waitUntil(() -> ad.adButton.isEnabled());
        ad.adButton.performClick();
        assertEquals(AppContext.currentUser.activity.url, StartTest.next(ad).getStringExtra("url"));
        assertTrue(ad.isFinishing());
    }
}
