/*
 * Drives the account info screen under Robolectric against the test server that each test starts
 * first. One test logs in, waits for the profile to load, and picks a new portrait through the
 * photo source dialog. It then checks that the server reports the new portrait, and logs out.
 * After logout the saved user, the lock pattern and the server token must all be gone, and
 * MainActivity must start. The other test logs in as a user without a card and follows the card
 * view's dialog to the card adding screen.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account info screen, its card info, a new portrait and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

    /**
     * Each test needs the server and the router in place before it logs in and builds activities.
     */
    @Before
    public void start() {
        TestApp.server();
        TestApp.initRouter();
    }

    @Test
    public void portraitIsUploadedAndLogoutClearsTheUser() throws Exception {
        User user = TestApp.login("13800000001");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile loads asynchronously, so the test polls until the name view is filled before
        // reading any field.
        TestApp.waitUntil(() -> info.nameView.getText().length() > 0);
        // Kept so the later wait can tell when the upload has replaced the portrait value.
        String before = AppContext.currentUser.portrait;
        assertEquals("6222020200012345678", info.bankcardView.getText().toString());

        info.photoView.performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source dialog starts a picker activity, and its intent is read back so a
        // result can be delivered to it.
        shadowOf(source).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // A real 40 by 40 PNG is written to the cache dir, so the activity gets a decodable image
        // at the URI it receives.
        File photo = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picked file to the activity as the picker would, with RESULT_OK.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApp.waitUntil(() -> !before.equals(AppContext.currentUser.portrait));
        // The server's own user info for the same token must contain the new portrait, which shows
        // the upload reached the server and did not only change the local user.
        assertTrue(TestApp.post("method=user.userinfo&token=" + user.token).contains(AppContext.currentUser.portrait));

        info.findViewById(R.id.logout).performClick();
        // Waits for a dialog other than the photo source dialog, which is the logout confirmation.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != source);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button is the one that logs out here, and the test waits for the current
        // user to be cleared.
        TestApp.waitUntil(() -> AppContext.currentUser == null);
        assertNull(LoginManager.getInstance().loadSavedUser(info));
        assertFalse(AppContext.getInstance().getLockPatternUtils().savedPatternExists());
        // After logout the old token is refused, and the server answers with code 3.
        assertTrue(TestApp.post("method=user.userinfo&token=" + user.token).contains("\"code\":3"));
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logout starts exactly one activity, MainActivity, so the queue is empty after it.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aMissingCardLeadsToItsVerification() throws Exception {
        TestApp.login("13800000002");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView card = info.bankcardView;
        // A user with no card gets this text in the card view once the profile has loaded.
        TestApp.waitUntil(() -> "未绑定".contentEquals(card.getText()));
        card.performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in the queue for the assertion below, while polling covers the
        // work done before the screen starts.
        TestApp.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(AddBankActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
