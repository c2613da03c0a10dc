/*
 * Exercises the web-based screens: push taps, the web activities and their scheme handling, the
 * discover and about tabs, hybrid pages with their native bridge, the update prompt at start, and
 * crash handling. Shared static helpers reset the Router singleton so a test acts as a cold start.
 * Others build MainActivity and wait for its routing task, or fetch the served HTML. Some replay a
 * page's share call into the JavaScript bridge or search the log for scripts sent to a page. Tests
 * that need routing either call main() or TestApp.initRouter(), and newProcess undoes both.
 */
package com.nortetra.platform.act.base;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.base.NativeWebViewActivity;
import com.nortetra.hybrid.route.Router;
import com.nortetra.hybrid.view.BaseWebView;
import com.nortetra.hybrid.webAppInterface.BaseWebAppInterface;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.ReportExceptionActivity;
import com.nortetra.platform.common.CrashHandler;
import com.nortetra.platform.fragment.AboutFragment;
import com.nortetra.platform.fragment.DiscoverFragment;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.InterfaceWebView;
import com.nortetra.platform.views.SwipeRefreshLayout;
import com.nortetra.server.ApiServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push tap, web pages, the discover and about tabs, hybrid pages, the update
 * check and the crash report. A WebView here loads nothing and runs no JavaScript: the tests call
 * its clients and bridges as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Hands the message to the push agent's notification click handler as a tap would, and returns
     * the intent that handler started on the application, or null when it started nothing.
     */
    private static Intent tap(UMessage msg) {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The router as a new process has it, before MainActivity has run. */
    static void newProcess() throws Exception {
        // Setting the static instance field to null makes the next Router.getInstance() behave as
        // in a new process, so routing must be set up again afterwards.
        Field instance = Router.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** MainActivity as the app starts it, once its InitRouteTask has set up the router. */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A countdown posted to AsyncTask.SERIAL_EXECUTOR runs only after every task queued before
        // it, including the activity's route task, so the latch waits for routing; the 10 second
        // await result is not checked.
        CountDownLatch routed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(routed::countDown);
        routed.await(10, TimeUnit.SECONDS);
        // Idling the main looper then runs the main-thread work the route task queued when it
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static <T> T fragment(MainActivity main, Class<T> type) {
        // Returns the first fragment of the given type, or null while the tab has not been added;
        // the tests poll on that null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String get(String url) throws Exception {
        // Reads the whole body as UTF-8, so a test can find the page's script calls in the HTML
        // the test server serves.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's share hook, called as the page calls it: nortetra.doShare('a', 'b', 'c', 'd'). */
    static void shareAsPage(InterfaceWebView webView, String html) throws Exception {
        // Matches the first doShare call with four single-quoted arguments; an argument containing
        // a quote would not match, and then assertTrue fails the test.
        Matcher m = Pattern.compile("nortetra\\.doShare\\('([^']*)', '([^']*)', '([^']*)', '([^']*)'\\)").matcher(html);
        assertTrue(m.find());
        ((InterfaceWebView.ShareInterface) shadowOf(webView).getJavascriptInterface("nortetra")).doShare(m.group(1), m.group(2), m.group(3), m.group(4));
        // The bridge's UI change runs on the main thread, so the looper is idled before callers
        // check the share button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean pageGot(String call) {
        // The call argument is a regex matched against the whole log message under tag leju, so
        // callers escape parentheses and use .* inside JSON.
        return ShadowLog.getLogsForTag("leju").stream().anyMatch(l -> l.msg.matches("jsBridge:javascript:" + call));
    }

    @Test
    public void pushTapOpensItsPage() throws Exception {
        ApiServer server = TestApp.server();
        // With the router reset, the tap happens as if the app were not running.
        newProcess();
        String page = server.url() + "?method=discover.index";
        UMessage msg = new UMessage();
        msg.activity = WebViewActivity.class.getName();
        // A url extra makes the tap open that page in the web activity.
        msg.extra.put("url", page);
        Intent web = tap(msg);
        // the app was not running: the page opens before MainActivity, with a route record routing can pass
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());
        // Routing home must finish the page that was opened cold.
        Router.getInstance().routeTo("home");
        assertTrue(activity.isFinishing());
        // With the extra removed, the handler falls back to a fixed default url.
        msg.extra.clear();
        assertEquals("http://www.lendco.example", tap(msg).getStringExtra("url"));

        msg.activity = FundDetailActivity.class.getName();
        // For a non-web activity the extras are passed on as string extras, id l2 here.
        msg.extra.put("id", "l2");
        Intent other = tap(msg);
        assertEquals(FundDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("l2", other.getStringExtra("id"));

        newProcess();
        UMessage custom = new UMessage();
        // A custom payload in the app's scheme is handled as a route, and its query k=v becomes
        // the JSON parameter {"k":"v"} checked below.
        custom.custom = "nortetra://hybrid/integral?k=v";
        // on a cold start MainActivity opens it, before its route task has run
        MainActivity first = Robolectric.buildActivity(MainActivity.class, tap(custom)).setup().get();
        Intent hybrid = shadowOf(first).getNextStartedActivity();
        assertEquals(NativeWebViewActivity.class.getName(), hybrid.getComponent().getClassName());
        assertEquals("{\"k\":\"v\"}", hybrid.getStringExtra(Router.PARAMETER_KEY));
        // A host naming an activity class opens that class directly, with the query passed as
        // string extras, index 3 here.
        custom.custom = "nortetra://com.nortetra.platform.act.MainActivity?index=3";
        Intent home = tap(custom);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("index"));
    }

    @Test
    public void webPages() throws Exception {
        ApiServer server = TestApp.server();
        TestApp.initRouter();
        // The text variant of the web activity shows the given title in its title bar.
        String url = server.url() + "?method=contract.demo&id=l1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewTextActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "服务协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewTextActivity.class, intent).setup().get();
        InterfaceWebView webView = activity.webView;
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("服务协议", ((TextView) activity.titleBar.findViewWithTag("title")).getText().toString());
        // A loading dialog stays up until onPageFinished, which is called by hand because the
        // WebView loads nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        InterfaceWebView.ShareInterface bridge = (InterfaceWebView.ShareInterface) shadowOf(webView).getJavascriptInterface("nortetra");
        bridge.doShare("http://x/link", "http://x/img.png", "标题", "");
        // With an empty fourth argument the share button stays hidden; with all four values it
        // becomes visible once the main looper runs.
        TestApp.settle();
        assertEquals(View.GONE, activity.rightButton1.getVisibility());
        bridge.doShare("http://x/link", "http://x/img.png", "标题", "内容");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.rightButton1.getVisibility());
        activity.rightButton1.performClick();
        // The share service keeps every content it was given, and the last one is what the share
        // button just set.
        List<BaseShareContent> shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        BaseShareContent last = shared.get(shared.size() - 1);
        assertEquals("标题", last.title);
        assertEquals("内容", last.content);
        assertEquals("http://x/link", last.targetUrl);
        assertEquals("http://x/img.png", ((UMImage) last.media).url);

        // The operation page needs a logged-in user for the token calls below.
        TestApp.login("13800000001");
        intent = new Intent(RuntimeEnvironment.getApplication(), WebViewOperationActivity.class);
        intent.putExtra("url", server.url() + "?method=account.trial");
        ActivityController<WebViewOperationActivity> c = Robolectric.buildActivity(WebViewOperationActivity.class, intent).setup();
        WebViewOperationActivity operation = c.get();
        webView = operation.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client takes over the app's scheme: fundDetail opens the fund screen with pid passed
        // as id, and getToken loads a script handing the current token to the page.
        client.shouldOverrideUrlLoading(webView, "nortetra://fundDetail?pid=l1");
        Intent detail = shadowOf(operation).getNextStartedActivity();
        assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("l1", detail.getStringExtra("id"));
        client.shouldOverrideUrlLoading(webView, "nortetra://getToken");
        assertEquals("javascript:acceptToken('" + AppContext.currentUser.token + "')", shadowOf(webView).getLastLoadedUrl());
        // A page on the test server is loaded again with signed parameters, seen by the sign
        // parameter in the url.
        client.shouldOverrideUrlLoading(webView, server.url() + "?method=discover.index");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("&sign="));
        // another site's page gets neither the signed parameters nor the token
        client.shouldOverrideUrlLoading(webView, "http://other.example/page");
        client.shouldOverrideUrlLoading(webView, "nortetra://getToken");
        // The last url is still the other site's page, so the getToken call there loaded no
        // script.
        assertEquals("http://other.example/page", shadowOf(webView).getLastLoadedUrl());
        // The target url is percent-encoded inside the query and must reach the share content with
        // its own ampersands and escapes intact.
        client.shouldOverrideUrlLoading(webView, "nortetra://shareDialog?title=T&text=C&image=I&url=" + TestApp.encode("http://x/a?b=1&&c=2&d=%E7%90%86"));
        last = shared.get(shared.size() - 1);
        assertEquals("T", last.title);
        assertTrue(last.targetUrl.contains("d=%E7%90%86"));
        // Pausing and resuming the activity tells the page that no share completed.
        c.pause().resume();
        assertEquals("javascript:notifyShare(false)", shadowOf(webView).getLastLoadedUrl());
        // Two errors in a row still leave the error view showing the given description.
        client.onReceivedError(webView, -2, "网络错误", "");
        client.onReceivedError(webView, -2, "网络错误", "");
        assertEquals("网络错误", ((TextView) operation.findViewById(R.id.str)).getText().toString());
        // close finishes the activity from the page.
        client.shouldOverrideUrlLoading(webView, "nortetra://close");
        assertTrue(operation.isFinishing());
    }

    @Test
    public void discoverAndAboutTabs() throws Exception {
        ApiServer server = TestApp.server();
        // main() waits for routing, which the tab clicks below rely on.
        MainActivity main = main();
        main.findViewById(MainActivity.TAB_DISCOVER).performClick();
        // The tab's fragment is added later, so the test polls until fragment() finds it.
        TestApp.waitUntil(() -> fragment(main, DiscoverFragment.class) != null);
        DiscoverFragment discover = fragment(main, DiscoverFragment.class);
        InterfaceWebView webView = (InterfaceWebView) discover.getView().findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.url() + "?method=discover.index", url);
        // The served HTML holds the page's share call, which is replayed after the page is marked
        // finished.
        String html = get(url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shareAsPage(webView, html);
        TextView share = (TextView) discover.getView().findViewById(R.id.btnRight1);
        assertEquals("分享", share.getText().toString());
        share.performClick();
        List<BaseShareContent> shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        BaseShareContent last = shared.get(shared.size() - 1);
        assertEquals("理财币换好礼", last.title);
        assertEquals("投资赚理财币，兑换精美礼品", last.content);
        assertEquals(url, last.targetUrl);
        // The page's image path becomes an absolute url on the test server.
        assertEquals(server.url() + "img/discover_integral.png", ((UMImage) last.media).url);
        // a load error shows the error view; its retry reloads the page
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net", url);
        assertEquals(View.GONE, webView.getVisibility());
        TextView retry = (TextView) discover.getView().findViewById(R.id.btn);
        retry.performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        // After retry the error view is removed, so its button is no longer found.
        assertEquals(null, discover.getView().findViewById(R.id.btn));

        // The more tab holds the about fragment, which loads the security page.
        main.findViewById(MainActivity.TAB_MORE).performClick();
        TestApp.waitUntil(() -> fragment(main, AboutFragment.class) != null);
        AboutFragment about = fragment(main, AboutFragment.class);
        InterfaceWebView aboutView = about.getView().findViewById(R.id.webView);
        url = shadowOf(aboutView).getLastLoadedUrl();
        assertEquals(server.url() + "?method=Security.index", url);
        html = get(url);
        shadowOf(aboutView).getWebViewClient().onReceivedError(aboutView, -2, "net", url);
        ((TextView) about.getView().findViewById(R.id.btn)).performClick();
        assertTrue(aboutView.isShown());
        // The WebView sits two levels inside the app's SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) aboutView.getParent().getParent();
        swipe.setRefreshing(true);
        // The support widget keeps its listener in the private field mListener, read by reflection
        // and called as a pull would call it.
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(aboutView).getWebViewClient().onPageFinished(aboutView, url);
        // Finishing the page load ends the refresh.
        assertTrue(!swipe.isRefreshing());
        shareAsPage(aboutView, html);
        ((TextView) about.getView().findViewById(R.id.btnRight1)).performClick();
        shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        assertEquals("安全保障", shared.get(shared.size() - 1).title);
    }

    @Test
    public void hybridPage() throws Exception {
        TestApp.server();
        MainActivity main = main();
        // A hybrid URL maps to a bundled asset page, integral.html under hybrid/html, handed to
        // NativeWebViewActivity.
        Navigator.dispatchUrl(main, "nortetra://hybrid/integral");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/hybrid/html/integral.html", intent.getStringExtra(NativeWebViewActivity.URL_KEY));
        NativeWebViewActivity page = Robolectric.buildActivity(NativeWebViewActivity.class, intent).setup().get();
        BaseWebView webView = page.webView;
        BaseWebAppInterface bridge = (BaseWebAppInterface) shadowOf(webView).getJavascriptInterface("native");
        // the bridge runs on its own thread
        Thread thread = new Thread(() -> bridge.beReady(false));
        thread.start();
        thread.join();
        // beReady makes the view load onLoadDelay with null as its first argument; the test polls
        // because the call came from another thread.
        TestApp.waitUntil(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onLoadDelay(null,'onLoadDelay"));
        // the page's calls, in the order it gets them (BaseWebView logs each)
        LogUtil.enabled = true;
        // A bridge request with id 7 ends in httpSucceedDelay with the response JSON, the same id
        // and a callback name ending in digits.
        bridge.httpRequestRequestIdIsReTry("{\"method\":\"index.index\",\"v\":\"1.3\"}", "7", false);
        TestApp.waitUntil(() -> pageGot("httpSucceedDelay\\('\\{.*\"hot_title\":\"千人已赚\".*','7','httpSucceedDelay\\d+'\\)"));
        // An unknown method comes back as httpCodeError with the server's message and id 8.
        bridge.httpRequestWithoutDialogRequestIdIsReTry("{\"method\":\"index.nothing\"}", "8", false);
        TestApp.waitUntil(() -> pageGot("httpCodeError\\('未知的接口：index.nothing','8','httpCodeError\\d+'\\)"));
        // A value saved through the bridge is read back through it.
        bridge.saveValue("k", "v");
        assertEquals("v", bridge.find("k"));
        bridge.close("integral");
        assertTrue(page.isFinishing());

        // Routing to integral with a JSON parameter starts the page again, and after its load
        // finishes pageonload receives that parameter.
        Router.getInstance().route("integral", "{\"k\":\"v\"}");
        NativeWebViewActivity next = Robolectric.buildActivity(NativeWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(next.webView).getWebViewClient().onPageFinished(next.webView, "");
        assertTrue(shadowOf(next.webView).getLastLoadedUrl().startsWith("javascript:pageonload('{\"k\":\"v\"}'"));
        ((BaseWebAppInterface) shadowOf(next.webView).getJavascriptInterface("native")).goHomeChildIndex(MainActivity.TAB_DISCOVER, 0);
        assertTrue(next.isFinishing());
        assertEquals(MainActivity.TAB_DISCOVER, main.tabGroup.getCheckedRadioButtonId());
    }

    /** An update found at the start is asked for, then downloaded and handed to the installer; with none found, nothing opens. */
    @Test
    public void updateFoundAtStartIsDownloadedAndInstalled() throws Exception {
        TestApp.server();
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0";
        // The update agent answers the next check with Yes and version 2.0, and MainActivity
        // checks at start.
        com.umeng.update.UmengUpdateAgent.setNextAnswer(UpdateStatus.Yes, update);
        MainActivity main = main();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本：2.0", shadowOf(prompt).getMessage().toString());
        // Accepting starts the download, and the loop keeps the last VIEW intent among all started
        // ones; with none, install stays null and the next line fails.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = null;
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                install = started;
            }
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("update-2.0.apk"));

        // A second start gets no prepared answer, so none of its started intents may be a VIEW.
        MainActivity next = main();
        for (Intent started = shadowOf(next).getNextStartedActivity(); started != null; started = shadowOf(next).getNextStartedActivity()) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void crashIsKeptAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The current default handler is saved and restored after the crash, so later tests keep
        // it.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> ended = new ArrayList<>();
        // the system's handler, which ends the process; AppContext installs CrashHandler over it
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> ended.add(ex));
        // init installs CrashHandler as the default handler over the recording lambda, and
        // anything passed on to that lambda would land in ended.
        CrashHandler.getInstance().init(app);
        CrashHandler.getInstance().collectDeviceInfo(app);
        IllegalStateException crash = new IllegalStateException("页面出错");
        // The crash is handed to the handler directly on this thread instead of being thrown.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(installed);
        // handled, so the system's handler is not reached; the process ends itself
        assertTrue(ended.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exactly one report file starting with crash- is written to the files dir in Properties
        // format, holding the stack trace and device fields such as MODEL.
        String[] files = app.getFilesDir().list((dir, name) -> name.startsWith("crash-"));
        assertEquals(1, files.length);
        Properties report = new Properties();
        try (InputStream in = new FileInputStream(new File(app.getFilesDir(), files[0]))) {
            report.load(in);
        }
        assertTrue(report.getProperty("STACK_TRACE").startsWith("java.lang.IllegalStateException: 页面出错"));
        assertEquals(Build.MODEL, report.getProperty("MODEL"));
        // The handler also starts the report screen, which is built after a router reset as in the
        // restarted process.
        Intent intent = shadowOf(app).getNextStartedActivity();
        newProcess();
        ReportExceptionActivity shown = Robolectric.buildActivity(ReportExceptionActivity.class, intent).setup().get();
        assertEquals(report.getProperty("STACK_TRACE"), ((TextView) shown.findViewById(R.id.info)).getText().toString());
        assertEquals("1.9", ((TextView) shown.findViewById(R.id.appVersion)).getText().toString());
    }
}
