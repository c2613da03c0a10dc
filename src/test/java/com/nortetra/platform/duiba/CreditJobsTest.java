/*
 * Drives CreditActivity, a WebView page, through its link handling in one pass. The first load
 * must carry appKey, token and sign. A dbshare link fills the share button, and the JS bridge's
 * login prompt leads to LoginInputMobileAct. A dbnewopen link starts a child page for a result,
 * and a dbbackrootrefresh link from that child finishes it. The paused root then reloads on resume
 * with the logged-in user's token. Every step uses the same root activity and its WebViewClient,
 * so the steps must run in this order.
 */
package com.nortetra.platform.duiba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import com.nortetra.platform.R;
import com.nortetra.platform.TestApp;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.bean.User;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall: the signed page, its JS bridge and its dbshare / dblogin / dbnewopen / dbback links. */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {

    /**
     * The appKey=k query must survive into the signed URL that the page loads first.
     */
    static final String HOME = "http://mall.example/chome/index?appKey=k";

    @Test
    public void mallPageIsSignedSharesLogsInAndRefreshesItsRoot() throws Exception {
        TestApp.server();
        TestApp.initRouter();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class).putExtra("url", HOME);
        ActivityController<CreditActivity> rootController = Robolectric.buildActivity(CreditActivity.class, start).setup();
        CreditActivity root = rootController.get();
        Uri loaded = Uri.parse(shadowOf(root.wv_).getLastLoadedUrl());
        assertEquals("k", loaded.getQueryParameter("appKey"));
        assertEquals("", loaded.getQueryParameter("token"));
        // Only the presence of sign is checked; its value is not recomputed here.
        assertNotNull(loaded.getQueryParameter("sign"));
        WebViewClient client = shadowOf(root.wv_).getWebViewClient();

        // Of the four |-separated parts of content, the first becomes the share title and the
        // third the target URL, as the assertions below check; the link also makes btnRight1
        // visible.
        client.shouldOverrideUrlLoading(root.wv_, "http://mall.example/client/dbshare?content=好礼|积分换好礼|http://mall.example/item|http://mall.example/i.png");
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnRight1).getVisibility());
        root.findViewById(R.id.btnRight1).performClick();
        List<BaseShareContent> shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareContents();
        // The newest share content is the last entry in the list, the one the click just added.
        BaseShareContent last = shared.get(shared.size() - 1);
        assertEquals("好礼", last.title);
        assertEquals("http://mall.example/item", last.targetUrl);

        ((JsBridge) shadowOf(root.wv_).getJavascriptInterface("duiba_app")).promptLogin();
        // The main looper is idled before the dialog is read and again after its button is
        // clicked, so the queued work runs in between.
        shadowOf(root.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(root.getMainLooper()).idle();
        assertEquals(LoginInputMobileAct.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());

        // A dbnewopen link does not load in place: it starts another CreditActivity for request
        // 100 with isFirst false, and that child loads the URL with the marker replaced, so
        // item?id=7&dbnewopen becomes item?id=7&none.
        client.shouldOverrideUrlLoading(root.wv_, "http://mall.example/item?id=7&dbnewopen");
        ShadowActivity.IntentForResult child = shadowOf(root).getNextStartedActivityForResult();
        assertEquals(100, child.requestCode);
        assertFalse(child.intent.getBooleanExtra("isFirst", true));
        CreditActivity page = Robolectric.buildActivity(CreditActivity.class, child.intent).setup().get();
        assertEquals("http://mall.example/item?id=7&none", shadowOf(page.wv_).getLastLoadedUrl());

        User user = TestApp.login("13800000001");
        // Login happens while the root is paused, and the root's URL is read only after resume, so
        // the token it carries must be the new user's.
        rootController.pause();
        shadowOf(page.wv_).getWebViewClient().shouldOverrideUrlLoading(page.wv_, "http://mall.example/done?dbbackrootrefresh");
        assertTrue(page.isFinishing());
        rootController.resume();
        loaded = Uri.parse(shadowOf(root.wv_).getLastLoadedUrl());
        assertEquals(user.token, loaded.getQueryParameter("token"));
        assertNotNull(loaded.getQueryParameter("sign"));
    }
}
