/*
 * Extends the platform PopupWindow around a content view that wraps its content, takes focus,
 * closes on touches outside it, and closes on the menu key. The content view can take focus in
 * touch mode, so its key listener gets key presses while the popup shows.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义PopupWindow
 */
public class PopupWindow extends android.widget.PopupWindow {
    private Context mContext;

    public PopupWindow(final Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        contentView.setFocusableInTouchMode(true);
        // Only the menu key is handled, and only while the popup is showing. Returning false lets
        // every other key, such as back, go to default handling.
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 菜单键关闭弹窗
                if ((keyCode == KeyEvent.KEYCODE_MENU)&&isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so this background adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
