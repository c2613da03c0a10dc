/*
 * Subclasses Button without adding behaviour; its three constructors pass straight to Button's, so
 * the class can be used in code and in XML layouts.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button.
 */
public class UIButton extends Button {

    public UIButton(Context context) {
        super(context);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
