/*
 * Turns a JSON array of strings into a bulleted notice on RechargeActivity. The text goes into
 * tipContent and bankTipLayout is made visible. An empty array leaves the layout untouched. A
 * JSONException is printed, and nothing is shown.
 */
package com.nortetra.platform.act;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import com.nortetra.a.b.callback.ResultListener;

class RechargeNoticeCallback implements ResultListener {
    final RechargeActivity activity;

    RechargeNoticeCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        showTips((String) result, requestAndRowId);
    }

    public void showTips(String result, Object... requestAndRowId) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray != null && jsonArray.length() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    sb.append("·");
                    // Each line ends with a newline and a space, so ["a","b"] yields "·a\n ·b\n ".
                    sb.append(jsonArray.getString(i) + "\n ");
                }

                activity.tipContent.setText(sb.toString());
                activity.bankTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
