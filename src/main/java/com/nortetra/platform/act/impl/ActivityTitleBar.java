/*
 * Declares the screen operations an activity exposes. They cover content, overlay and layer
 * layouts; the title as text, view or resource; a right-side view; and loading indicators with
 * optional text and cancelability. The rest are toasts, a popup, back navigation and a second
 * right-button click.
 */
package com.nortetra.platform.act.impl;

import android.view.View;
import android.widget.RelativeLayout;

public interface ActivityTitleBar {

    void addContentLayout(int resid);

    void showLoading(boolean cancelable);

    void showToast(String text);

    void addOverlay(int resid, boolean matchTitle, int bg);

    void showLoading(String text, boolean cancelable);

    void showCenterToast(String text);

    void setTitle(CharSequence text);

    void showLoading(String text);

    void setTitle(View v);

    void setTitle(int resid);

    void showLoading();

    void goBack();

    /**
     * The layout parameters position the given layer inside the screen's root layout.
     */
    void addLayer(int resid, RelativeLayout.LayoutParams layout);

    void addLayer(View view, RelativeLayout.LayoutParams layout);

    void setRightView(View view, RelativeLayout.LayoutParams layout);

    void addView(View child);

    void showPopup();

    void hideLoading();

    void onRightButton2Click();

}
