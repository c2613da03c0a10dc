/*
 * Lock screen shown before the app can be used again. A matching pattern sets
 * BaseSecurityActivity's active flag, clears the screen-off flag, restarts the lock timer and
 * finishes; any other pattern marks the drawing wrong. Back, whether from the key or the title
 * bar, sends the whole task to the background. The static instance field lets other code reach the
 * live lock screen.
 */
package com.nortetra.platform.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Asks for the saved gesture before the app can be used again; it closes only when the pattern
 * matches.
 */
public class UnlockGestureActivity extends BaseFragmentActivity implements LockPatternView.OnPatternListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so
     * destroying an older instance does not wipe the reference to a newer one.
     */
    public static Activity instance;

    @ViewInject(R.id.gesture_tip)
    private TextView tipView;

    @ViewInject(R.id.gesture_view)
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        addContentLayout(R.layout.act_gesture);
        setTitle("手势密码解锁");
        tipView.setText("请绘制手势密码");
        patternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(List<Integer> pattern) {
        if (AppContext.getInstance().getLockPatternUtils().checkPattern(pattern)) {
            BaseSecurityActivity.isActive = true;
            // Clearing isScreenOff here stops the screen-off that was just answered from demanding
            // the gesture again on the next secured screen.
            ScreenBroadcastReceiver.isScreenOff = false;
            BaseSecurityActivity.resetLockTimer();
            finish();
        } else {
            tipView.setText("手势密码错误，请重新绘制");
            patternView.setWrong(true);
        }
    }

    /**
     * The title bar's back button leaves the app instead of passing the lock.
     */
    @Override
    public void goBack() {
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling that would finish this
        // screen never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
