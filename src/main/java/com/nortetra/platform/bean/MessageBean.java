/*
 * Holds one in-box message and derives its read state and marker visibility from readState.
 */
package com.nortetra.platform.bean;

import android.view.View;

/**
 * 站内信
 **/
public class MessageBean {
    public String id;

    public String title;

    public String info;

    public String time;

    public int readState;

    public String date;

    public boolean isRead() {
        return readState != 0;
    }

    /**
     * Only a readState of 0 shows the view. Read messages get INVISIBLE, which keeps the view's
     * layout space, where GONE would collapse it.
     */
    public int isVISIBLE() {
        return readState == 0 ? View.VISIBLE : View.INVISIBLE;
    }
}
