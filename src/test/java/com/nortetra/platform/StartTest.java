/*
 * Drives the app's start and its main tabs through Robolectric against the server replacement.
 * setUp resets the server and the app's static state, and deletes the kept poster so that every
 * test begins as a first launch. Tests read the intent that one activity started and hand it to
 * open, which builds the next activity, so each screen is reached the way the previous one asked.
 * The main looper is paused, so time only moves through idleMainLooper and TestApp.waitUntil. The
 * "poster" entry in the "nortetra" preferences is the state shared between launches: the first
 * launch writes it and the next WelcomAct reads it.
 */
package com.nortetra.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.act.GuideActivity;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.WelcomAct;
import com.nortetra.platform.fragment.FundParentFragment;
import com.nortetra.platform.fragment.HomeFragment;
import com.nortetra.platform.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android runs it: AppContext, then the manifest's launcher WelcomAct, the guide or the
 * poster, and MainActivity with its tabs, against the server replacement. The first test saves a PNG
 * of each screen under target/start/ (README, "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    /**
     * Order matters: server() clears static user and lock state first, and removing "poster" makes
     * WelcomAct behave as if nothing was kept from an earlier run.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        SharedPrefsUtils.remove(RuntimeEnvironment.getApplication(), "nortetra", "poster");
    }

    @Test
    public void startsFromTheLauncherAndSavesEachScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager also checks that the manifest's launcher is
        // WelcomAct.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        assertTrue(splash instanceof WelcomAct);
        save(splash, "1-splash");
        // Two seconds of looper time run the splash's delayed step, which starts the next screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity guide = open(next(splash));
        assertTrue(guide instanceof GuideActivity);
        save(guide, "2-guide");
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(3, false);
        // The pager is first moved straight to item 3 without smooth scrolling; the start click
        // then launches MainActivity, which next() picks up.
        guide.findViewById(R.id.start).performClick();
        MainActivity main = (MainActivity) open(next(guide));
        HomeFragment home = fragment(main, HomeFragment.class);
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.viewpager);
        // Waits for the home data and for every image under the banner pager and the ad's parent;
        // an empty group counts as not loaded, so banners that have not been added yet also keep
        // the wait going.
        TestApp.waitUntil(() -> home.indexData != null && loaded(banners) && loaded((ViewGroup) main.findViewById(R.id.ad1).getParent()));
        assertEquals(5, main.tabGroup.getChildCount());
        assertEquals(MainActivity.TAB_HOME, main.tabGroup.getCheckedRadioButtonId());
        assertEquals("已有1288位用户在示例金融获得稳健收益", ((TextView) main.findViewById(R.id.beaten)).getText().toString());
        // The text of the selected cover-flow row must match the adapter's product at the same
        // position, so the selection and the shown row agree.
        int product = home.coverFlow.getSelectedItemPosition();
        assertEquals(home.coverFlowAdapter.getProduct(product).name,
                ((TextView) home.coverFlow.getSelectedView().findViewById(R.id.name)).getText().toString());
        main.findViewById(R.id.adClose).performClick();
        save(main, "3-main");

        // The next launch shows the poster the first one kept, with its countdown.
        TestApp.waitUntil(() -> SharedPrefsUtils.getObject(app, "nortetra", "poster") != null);
        WelcomAct second = (WelcomAct) open(launcher);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The poster image loads in the background, so the test waits for its drawable rather than
        // idling for a fixed time.
        TestApp.waitUntil(() -> ((ImageView) second.findViewById(R.id.poster)).getDrawable() != null);
        // Read after two seconds of looper time, before the countdown ends.
        assertEquals("2s", ((TextView) second.findViewById(R.id.time)).getText().toString());
        save(second, "4-poster");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Once the countdown runs out, the poster screen starts MainActivity, not the guide.
        assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void splashGoesToMainWithoutAPosterAndCountsDownOrSkipsWithOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With this flag stored, the splash is expected to go straight to MainActivity; the
        // assertion below checks it.
        app.getSharedPreferences("nortetra", 0).edit().putBoolean("1.9guide", true).commit();
        WelcomAct first = Robolectric.buildActivity(WelcomAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // setUp removed any kept poster, so the first splash hides the poster view.
        assertEquals(View.GONE, ((ImageView) first.findViewById(R.id.poster)).getVisibility());
        assertEquals(MainActivity.class.getName(), next(first).getComponent().getClassName());

        // The first splash keeps a poster in the background; the second splash needs it to be
        // stored first.
        TestApp.waitUntil(() -> SharedPrefsUtils.getObject(app, "nortetra", "poster") != null);
        WelcomAct second = Robolectric.buildActivity(WelcomAct.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ((ImageView) second.findViewById(R.id.poster)).getVisibility());
        // With a poster showing, nothing has started after two seconds, unlike the first splash.
        assertNull(shadowOf(second).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more second takes the countdown down to "1s".
        assertEquals("1s", ((TextView) second.findViewById(R.id.time)).getText().toString());
        // Skip starts MainActivity at once and finishes the splash without waiting for the
        // countdown.
        second.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void tabsSwitchAndTheAccountTabAsksForLogin() throws Exception {
        // Built directly with no logged-in user, so the account tab must ask for login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_contener);
        // The tab ids double as pager item indexes, which is why TAB_FUND is compared with
        // getCurrentItem.
        main.tabGroup.findViewById(MainActivity.TAB_FUND).performClick();
        assertEquals(MainActivity.TAB_FUND, pager.getCurrentItem());
        FundParentFragment fund = fragment(main, FundParentFragment.class);
        // Rows in the fund list show that its request has been answered.
        TestApp.waitUntil(() -> fund.pager != null && ((ViewGroup) fund.pager.findViewById(R.id.list)).getChildCount() > 0);

        main.tabGroup.findViewById(MainActivity.TAB_ACCOUNT).performClick();
        // Without a user the account tab starts LoginInputMobileAct for a result and leaves both
        // the checked tab and the page on the fund tab.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginInputMobileAct.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(MainActivity.TAB_FUND, main.tabGroup.getCheckedRadioButtonId());
        assertEquals(MainActivity.TAB_FUND, pager.getCurrentItem());

        // The user is logged in on the server and in LoginManager before RESULT_OK is delivered,
        // and the pager then moves to the account page.
        TestApp.login("13800000002");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.TAB_ACCOUNT, pager.getCurrentItem());
        main.tabGroup.findViewById(MainActivity.TAB_MORE).performClick();
        assertEquals(MainActivity.TAB_MORE, pager.getCurrentItem());
    }

    /**
     * Needs an explicit component; an intent without one makes getComponent() return null and
     * fails with a NullPointerException. The intent is passed to the builder so its extras reach
     * the activity.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call takes the next recorded start off the shadow's queue, so two calls return two
     * successive starts; the assertion fails when nothing was started.
     */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Looks only at the activity's top-level support fragments and returns the first instance of
     * the type, failing with the type's simple name when there is none.
     */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** True when every image view in the group, nested groups included, has a picture. */
    private static boolean loaded(ViewGroup group) {
        // Walks children depth-first; views that are neither images nor groups are ignored.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An image without a drawable fails at once; a nested group fails when its own check
            // fails.
            if (child instanceof ImageView ? ((ImageView) child).getDrawable() == null
                    : child instanceof ViewGroup && !loaded((ViewGroup) child)) {
                return false;
            }
        }
        // A group with no children counts as not loaded, and so does any parent that contains one.
        return group.getChildCount() > 0;
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
