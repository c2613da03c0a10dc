/*
 * Passes the web view's scroll changes to one optional listener, after the superclass has handled
 * them and a log line is written. setOnScrollChangedListener replaces the listener held in a
 * public field. With no listener set, scrolling only logs.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nortetra.a.log.LogUtil;

/**
 * 自定义WebView监听滑动
 */
public class MyWebView extends InterfaceWebView {

    public ScrollViewListener mScrollViewListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //自定义 添加一个设置监听的方法
    public void setOnScrollChangedListener(ScrollViewListener listener) {
        // Only one listener is kept, so each call overwrites the last one, and passing null stops
        // notifications.
        mScrollViewListener = listener;
    }


    //重写onScrollChanged方法
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtil.info("onScrollChanged");
        if (mScrollViewListener != null) {
            //通知监听器
            mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }


}
