/*
 * Clears the VIP code field when a touch is released over its icon area, but only while
 * vipVerified is true, which ClearButtonWatcher ties to the field being non-empty.
 */
package com.nortetra.platform.fund;

import android.view.MotionEvent;
import android.view.View;

class ClearIconTouchListener implements View.OnTouchListener {

    final FundBuyActivity activity;

    ClearIconTouchListener(FundBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (activity.vipVerified) {
                    // the clear icon sits in the rightmost tenth of the field
                    boolean isCleanBtnClicked = event.getX() > v.getWidth() * 0.9
                            && event.getX() < v.getWidth();
                    // Example: for a 500px-wide field, a release with x between 450 and 500 counts
                    // as a tap on the icon.
                    if (isCleanBtnClicked) {
                        // Emptying the text triggers ClearButtonWatcher, which disables submit and
                        // resets vipVerified.
                        activity.vipCodeInput.setText("");
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // normally.
        return false;
    }
}
