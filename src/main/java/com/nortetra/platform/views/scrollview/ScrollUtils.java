/*
 * Static helpers for the scrolling views: a float clamp and a global-layout callback that removes
 * itself after its first run.
 */
package com.nortetra.platform.views.scrollview;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollUtils {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ScrollUtils() {
    }

    /**
     * Clamps value into min..max.
     */
    public static float getFloat(float value, float min, float max) {
        // For example getFloat(5, 0, 3) gives 3 and getFloat(-1, 0, 3) gives 0; when min is above
        // max, the result is max.
        return Math.min(max, Math.max(min, value));
    }

    /**
     * Runs the runnable once, after the view's next layout.
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before running keeps the runnable to one call, even if it
                // causes another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
