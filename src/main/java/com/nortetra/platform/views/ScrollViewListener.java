/*
 * Callback contract for scroll changes, passing new and old x and y.
 */
package com.nortetra.platform.views;

public interface ScrollViewListener {
    void onScrollChanged(int x, int y, int oldx, int oldy);
}
