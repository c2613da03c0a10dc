/*
 * Drives the login flow through real activities under Robolectric. Each screen's outgoing intent
 * is captured with getNextStartedActivity and passed to the next buildActivity call. Results
 * travel back by hand with receiveResult, in reverse order: lock screen, then login, then mobile
 * input, then main. The first test walks mobile entry, the SMS and voice code, a rejected code and
 * the gesture set-up, then checks that the user is stored. The second test checks when a secured
 * screen asks for the gesture again. The two tests share nothing but what setUp starts.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.lock.LockGestureActivity;
import com.nortetra.platform.lock.UnlockGestureActivity;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.nortetra.server.ApiServer;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs TestApp.server and TestApp.initRouter before every test, so each test begins after both
     * have returned.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.initRouter();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity's layout has no such id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Mobile, SMS code (a wrong one refused), gesture set-up, logged in and kept for the next start. */
    @Test
    public void loginWithSmsCodeAndGesture() throws Exception {
        // The push agent is enabled on the application before MainActivity is set up, so the main
        // screen starts with push switched on.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).enable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the account tab while logged out must start the mobile-input screen. Its intent
        // is kept because the final result is delivered back against it at the end.
        main.findViewById(MainActivity.TAB_ACCOUNT).performClick();
        Intent inputIntent = shadowOf(main).getNextStartedActivity();
        LoginInputMobileAct input = Robolectric.buildActivity(LoginInputMobileAct.class, inputIntent).setup().get();
        EditText mobile = input.findViewById(R.id.mobile);
        // The first number, ten digits starting with 12, must leave the next button disabled. The
        // eleven-digit 139 number is then accepted and forwarded as the "mobile" extra.
        mobile.setText("1290000123");
        assertFalse(input.findViewById(R.id.nextStep).isEnabled());
        mobile.setText("13900001234");
        input.findViewById(R.id.nextStep).performClick();
        Intent authIntent = shadowOf(input).getNextStartedActivity();
        assertEquals("13900001234", authIntent.getStringExtra("mobile"));

        LoginAct login = Robolectric.buildActivity(LoginAct.class, authIntent).setup().get();
        // The label must show the number masked as 139****1234: the first three and last four
        // digits are kept, the middle four are starred. The label is polled with waitUntil rather
        // than asserted at once.
        TestApp.waitUntil(() -> text(login, R.id.auth_lable).equals("已将短信验证码发送至：139****1234"));
        TextView speech = login.findViewById(R.id.auth_speech);
        Spanned link = (Spanned) speech.getText();
        // The first ClickableSpan in the speech text must cover exactly the voice-code link text.
        // Calling its onClick triggers the voice-code request as a tap would, and the toast
        // confirms it.
        ClickableSpan voice = link.getSpans(0, link.length(), ClickableSpan.class)[0];
        assertEquals("语音验证", link.subSequence(link.getSpanStart(voice), link.getSpanEnd(voice)).toString());
        voice.onClick(speech);
        TestApp.waitUntil(() -> "语音验证码已发送，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        EditText auth = login.findViewById(R.id.auth);
        // A wrong code such as "000000" must show the error tip and start no activity.
        auth.setText("000000");
        login.findViewById(R.id.login).performClick();
        TestApp.waitUntil(() -> login.findViewById(R.id.auth_tip).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误，请重新输入", text(login, R.id.auth_tip));
        assertNull(shadowOf(login).getNextStartedActivity());

        // smsCode returns the code the test server issued for this mobile, so the second attempt
        // is accepted.
        auth.setText(ApiServer.start().smsCode("13900001234"));
        login.findViewById(R.id.login).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // on the next line.
        TestApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent lockIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(LockGestureActivity.class.getName(), lockIntent.getComponent().getClassName());
        // A correct code leads to gesture set-up first, and currentUser is still null at that
        // point; the user only appears after the lock result comes back.
        assertNull(AppContext.currentUser);

        LockGestureActivity lock = Robolectric.buildActivity(LockGestureActivity.class, lockIntent).setup().get();
        // Gesture points are cell indices. A three-point pattern gets the minimum-four tip.
        // Drawing 0-4-8-5 and then 0-4-8-7 gives the mismatch tip. Two equal draws of 0-4-8-5 then
        // finish the lock screen.
        lock.onPatternDetected(Arrays.asList(0, 4, 8));
        assertEquals("至少连接4个点，请重新绘制", text(lock, R.id.gesture_tip));
        lock.onPatternDetected(Arrays.asList(0, 4, 8, 5));
        lock.onPatternDetected(Arrays.asList(0, 4, 8, 7));
        assertEquals("与上次绘制不一致，请重新绘制", text(lock, R.id.gesture_tip));
        lock.onPatternDetected(Arrays.asList(0, 4, 8, 5));
        lock.onPatternDetected(Arrays.asList(0, 4, 8, 5));
        assertTrue(lock.isFinishing());
        // The lock result is handed back by hand, and it makes login finish with RESULT_OK. Only
        // after that are currentUser, the saved user and the NO_IMEI flag checked.
        shadowOf(login).receiveResult(lockIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900001234", AppContext.currentUser.mobile);
        assertEquals("13900001234", LoginManager.getInstance().loadSavedUser(login).mobile);
        // NO_IMEI is read with a default of true, so false here proves the flag was written as
        // false during this login.
        assertFalse(SharedPrefsUtils.getBoolean2(login, "nortetra", "NO_IMEI", true));
        shadowOf(input).receiveResult(authIntent, Activity.RESULT_OK, null);
        assertTrue(input.isFinishing());
        // The main screen receives the input screen's result and must still have the account tab
        // checked.
        shadowOf(main).receiveResult(inputIntent, Activity.RESULT_OK, null);
        assertTrue(((RadioButton) main.findViewById(MainActivity.TAB_ACCOUNT)).isChecked());
    }

    /** A secured screen asks for the gesture after the screen went off or the idle time passed; only the right one lets the user on. */
    @Test
    public void gestureAskedAfterScreenOffAndIdle() throws Exception {
        // The user is logged in before MainActivity starts, and this first start must open no
        // activity.
        TestApp.login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The screen-off broadcast is delivered by idling the main looper. The pause and resume
        // that follow make the secured screen start UnlockGestureActivity through the application.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        main.pause().resume();
        Intent unlockIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnlockGestureActivity.class.getName(), unlockIntent.getComponent().getClassName());
        UnlockGestureActivity unlock = Robolectric.buildActivity(UnlockGestureActivity.class, unlockIntent).setup().get();
        // The wrong pattern 0-1-2-5 keeps the unlock screen open with the error tip. 0-1-2-5-8
        // finishes it, and the next resume starts nothing.
        unlock.onPatternDetected(Arrays.asList(0, 1, 2, 5));
        assertFalse(unlock.isFinishing());
        assertEquals("手势密码错误，请重新绘制", text(unlock, R.id.gesture_tip));
        unlock.onPatternDetected(Arrays.asList(0, 1, 2, 5, 8));
        assertTrue(unlock.isFinishing());
        main.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Advancing the main looper clock by five minutes must clear
        // BaseSecurityActivity.isActive, so the next resume asks for the gesture again.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(BaseSecurityActivity.isActive);
        main.pause().resume();
        assertEquals(UnlockGestureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
