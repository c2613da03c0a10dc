package com.nortetra.platform;

import android.os.AsyncTask;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetra.hybrid.route.Router;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.CountdownTimer;
import com.nortetra.platform.common.CrashHandler;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.lock.ScreenBroadcastReceiver;
import com.nortetra.platform.lock.UnlockGestureActivity;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.server.ApiServer;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;
import org.xutils.x;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's Robolectric tests: the server replacement on this machine, the route
 * stack as MainActivity prepares it, a logged-in user with a gesture, and waiting for the answers
 * of requests (the main looper is paused under Robolectric).
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the server replacement once, with its state back at the seed, and a fresh app state. */
    public static ApiServer server() {
        try {
            resetAppState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ApiServer server = ApiServer.start();
        server.reset();
        return server;
    }

    /**
     * Clears what an earlier test left in the app's static state: the user and the lock flags.
     */
    public static void resetAppState() throws Exception {
        AppContext.currentUser = null;
        BaseSecurityActivity.isActive = false;
        ScreenBroadcastReceiver.isScreenOff = false;
    }

    /**
     * What ends with the app's process on a device, run by TestAppContext after each test: the
     * answers of requests, image loads and tasks still under way land while this test's app is up
     * (not in the next test's start), the SMS countdown's thread stops, the crash handler that
     * AppContext found comes back, and the process-wide listeners and singletons start empty.
     */
    public static void endProcess() throws Exception {
        ((List<?>) field(CountdownTimer.class, "tasks").get(CountdownTimer.getInstance())).clear();
        ThreadPoolExecutor[] pools = {(ThreadPoolExecutor) field(HttpManager.class, "executor").get(x.http()),
                (ThreadPoolExecutor) field(ImageManager.class, "executor").get(x.image()),
                (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
        waitUntil(() -> Arrays.stream(pools).allMatch(p -> p.getActiveCount() == 0 && p.getQueue().isEmpty())
                && shadowOf(Looper.getMainLooper()).isIdle());
        Thread.setDefaultUncaughtExceptionHandler(
                (Thread.UncaughtExceptionHandler) field(CrashHandler.class, "defaultHandler").get(CrashHandler.getInstance()));
        LoginManager login = LoginManager.getInstance();
        for (String listeners : new String[] {"loginListeners", "logoutListeners", "userUpdateListeners"}) {
            ((List<?>) field(LoginManager.class, listeners).get(login)).clear();
        }
        login.cancelListener = null;
        login.lastAccount = "";
        UnlockGestureActivity.instance = null;
        for (Class<?> type : new Class<?>[] {Router.class, PayManager.class, PushAgent.class}) {
            field(type, "instance").set(null, null);
        }
        field(com.umeng.update.UmengUpdateAgent.class, "listener").set(null, null);
        field(com.umeng.update.UmengUpdateAgent.class, "downloadListener").set(null, null);
        ((Map<?, ?>) field(UMServiceFactory.class, "services").get(null)).clear();
        resetAppState();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** What MainActivity's InitRouteTask does before other screens open. */
    public static void initRouter() {
        Router.getInstance().setContext(AppContext.getInstance());
        Router.getInstance().initialize();
    }

    /**
     * Logs a user in with the server's SMS code (sms.smsCode, index.login) and hands it to
     * LoginManager as LoginAct does; a gesture is saved and unlocked so secured screens open.
     */
    public static User login(String mobile) throws Exception {
        post("method=sms.smsCode&mobile=" + mobile);
        String code = ApiServer.start().smsCode(mobile);
        JSONObject answer = JSON.parseObject(post("method=index.login&mobile=" + mobile + "&authcode=" + code));
        User user = answer.getObject("data", User.class);
        LoginManager.getInstance().loginWithUser(null, user);
        AppContext.getInstance().getLockPatternUtils().saveLockPattern(Arrays.asList(0, 1, 2, 5, 8));
        BaseSecurityActivity.isActive = true;
        return user;
    }

    /** Posts a form straight to the server replacement (for set-up only) and returns its answer. */
    public static String post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.start().url()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Lets pending requests answer for a while, for checks that something does not happen. */
    public static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
