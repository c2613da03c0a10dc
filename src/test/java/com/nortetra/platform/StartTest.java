package com.nortetra.platform;

import android.content.Intent;

import com.nortetra.platform.act.GuideActivity;
import com.nortetra.platform.act.WelcomAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesToGuide() throws Exception {
        TestApp.server();
        ActivityController<WelcomAct> c = Robolectric.buildActivity(WelcomAct.class).setup();
        TestApp.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        TestApp.login("13800000001");
    }
}
