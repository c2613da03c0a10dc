package com.nortetra.platform.views.scrollview;

/**
 * A scrolling view that a flexible header can move to a given offset.
 */
public interface Scrollable {

    void scrollVerticallyTo(int y);
}
