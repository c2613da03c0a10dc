/*
 * Sets inter-word justification on construction. That mode exists only from API 26, so on older
 * devices this is a plain TextView.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines are justified to both edges.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        // Delegates to the two-argument constructor, so the justification setup below runs for
        // both.
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 26) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
