/*
 * Turns a JSON array of strings into a bulleted notice on PayConfirmActivity. The text goes into
 * tipContent and bankTipLayout is made visible. An empty array leaves the layout as it was.
 * Malformed JSON, or an element that getString cannot read, is printed and skipped before anything
 * is shown.
 */
package com.nortetra.platform.act;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import com.nortetra.a.b.callback.ResultListener;

class PayConfirmResultCallback implements ResultListener {
    final PayConfirmActivity activity;

    PayConfirmResultCallback(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        showNotices((String) result, requestAndRowId);
    }

    public void showNotices(String result, Object... requestAndRowId) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            // The constructor never yields null, so only the length test matters; "[]" keeps the
            // tip hidden.
            if (jsonArray != null && jsonArray.length() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    sb.append("·");
                    // Each item becomes a bullet line, so ["a","b"] yields "·a\n·b\n".
                    sb.append(jsonArray.getString(i) + "\n");
                }

                activity.tipContent.setText(sb.toString());
                activity.bankTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
