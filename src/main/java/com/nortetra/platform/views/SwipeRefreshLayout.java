/*
 * Subclasses the support library's SwipeRefreshLayout without adding behaviour, passing both
 * constructors straight through, so layouts can name it under the app's own package.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout, on the support library's.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
