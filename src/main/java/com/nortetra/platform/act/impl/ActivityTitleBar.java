package com.nortetra.platform.act.impl;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Title bar operations an activity provides to its screens.
 */
public interface ActivityTitleBar {

    void setBackgroundRes(int resid);

    void setBackVisible(boolean show);

    void setLeftText(String text);

    void setRightButton(int resid, boolean show, int id);

    void setRightText(String text, boolean showRefresh);

    void setRightLabel(String text);

    /**
     * setTitle accepts text, a string resource, or a custom view.
     */
    void setTitle(CharSequence text);

    void setSubtitle(String subTitle);

    void setTitle(View v);

    void setTitle(int resid);

    void showLoading();

    void hideLoading();

    /**
     * The layout parameters position the given view inside the title bar.
     */
    void setLeftViewLayout(int resid, RelativeLayout.LayoutParams layout);

    void setCenterView(View view, RelativeLayout.LayoutParams layout);

    void setRightView(View view, RelativeLayout.LayoutParams layout);

    void addView(View child);

    void showPopup();

    void showTitleBar();

    void hideTitleBar();

}
