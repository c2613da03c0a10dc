/*
 * Turns the bank tip answer into bullet lines for ChargeActivity and reveals the tip layout only
 * when at least one line came back.
 */
package com.nortetra.platform.act;

import android.view.View;

import com.nortetra.a.b.callback.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ChargeActivity's Index.bankTip answer, as RechargeNoticeCallback: a JSON array of lines shown as
 * "·a\n ·b\n ".
 */
class BankTipCallback implements ResultListener<String> {
    final ChargeActivity activity;

    BankTipCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, Object... extras) {
        try {
            JSONArray lines = new JSONArray(result);
            // An empty array leaves the tip layout as it was, hidden or shown.
            if (lines.length() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < lines.length(); i++) {
                    // Example: ["a","b"] builds "·a\n ·b\n ", so every line after the first starts
                    // with a space.
                    sb.append("·").append(lines.getString(i)).append("\n ");
                }
                activity.tipContent.setText(sb.toString());
                activity.bankTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // If parsing fails before setText, nothing on screen changes and the error is only
            // printed.
            e.printStackTrace();
        }
    }
}
