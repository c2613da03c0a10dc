/*
 * Adds a gesture lock on top of the base screen. While a user is logged in and the screen has not
 * set skipSecurityCheck, each resume sends the user to set up a pattern if none is saved, opens
 * the unlock screen if the screen was turned off or isActive is false, or else restarts an idle
 * timer. Touch and key events restart the timer as well. The timer is one delayed message on a
 * static handler, so all screens share one countdown.
 */
package com.nortetra.platform.act.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.lock.LockGestureActivity;
import com.nortetra.platform.lock.ScreenBroadcastReceiver;
import com.nortetra.platform.lock.UnlockGestureActivity;

import java.util.List;

public class BaseSecurityActivity extends BaseFragmentActivity {

    private static final int REQUEST_LOCK_SETUP = 0x0902;

    private static final int MSG_LOCK_TIMEOUT = 0x1001;

    public static boolean isActive = false;

    /**
     * Set by a screen before super.onResume() to pass over the gesture-lock checks of that resume.
     */
    protected boolean skipSecurityCheck = false;

    /**
     * 利用此时间来记录空闲计时
     */
    private static final long LOCK_TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * Static, so every screen resets the same pending message.
     */
    private static Handler lockHandler = new SecurityHandler();

    /**
     * Activity显示时，判断是否处于手势密码状态
     */
    @Override
    protected void onResume() {

        LogUtil.verbose("BaseSecurityActivity  onResume");

        // skipSecurityCheck is read before super.onResume, so a subclass must set it before
        // calling super.
        if (LoginManager.getInstance().isLoggedIn() && !skipSecurityCheck) {

            LogUtil.verbose("BaseSecurityActivity   isScreenOffed  " + ScreenBroadcastReceiver.isScreenOff);
            LogUtil.verbose("BaseSecurityActivity   isActive  " + isActive);

            if (!AppContext.getInstance().getLockPatternUtils().savedPatternExists()) {
                Intent intent = new Intent(this, LockGestureActivity.class);
                startActivityForResult(intent, REQUEST_LOCK_SETUP);
            } else if (ScreenBroadcastReceiver.isScreenOff || !isActive) {
                startUnlock();
            } else {
                resetLockTimer();
            }
        }
        // Runs after the checks even when a setup or unlock screen has just been started.
        super.onResume();
    }


    /**
     * 用户触屏事件，刷新空闲计时
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        resetLockTimer();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 用户按键事件，刷新空闲计时
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        resetLockTimer();
        return super.dispatchKeyEvent(event);
    }

    public static void resetLockTimer() {
        // Any pending timeout is dropped and a new one is posted for LOCK_TIMEOUT_MS, 5 * 60 *
        // 1000 = 300000 ms; after logout the message is removed and not replaced, so the countdown
        // stops.
        synchronized (lockHandler) {
            if (lockHandler.hasMessages(MSG_LOCK_TIMEOUT)) {
                lockHandler.removeMessages(MSG_LOCK_TIMEOUT);
            }
            //判断是否登陆，登录上之后，去做事件监听
            if (LoginManager.getInstance().isLoggedIn()) {
                Message msg = lockHandler.obtainMessage(MSG_LOCK_TIMEOUT);
                lockHandler.sendMessageDelayed(msg, LOCK_TIMEOUT_MS);
            }
        }
    }

    public static boolean isAppInForeground() {

        Context context = AppContext.getInstance();

        if (context == null)
            return false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // True only when a process named after the package reports foreground importance; a
            // null context or process list gives false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    static void startUnlock() {
        LogUtil.verbose("BaseSecurityActivity  startUnlock");
        Context context = AppContext.getInstance();
        if (context != null) {
            Intent intent = new Intent(context, UnlockGestureActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }


    }
}
