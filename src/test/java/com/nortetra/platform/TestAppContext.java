package com.nortetra.platform;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests start it (robolectric.properties): AppContext, whose process ends after
 * each test as TestApp.endProcess describes.
 */
public class TestAppContext extends AppContext implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            TestApp.endProcess();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
