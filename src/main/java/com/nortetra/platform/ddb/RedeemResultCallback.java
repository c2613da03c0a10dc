/*
 * Handles the raw JSON reply to the redeem request. A code of 0 opens the result screen with the
 * typed amount, marks the redeem screen RESULT_OK and closes it. Any other code shows the server's
 * message, and a JSON parse failure or a missing key shows a generic server-error toast.
 */
package com.nortetra.platform.ddb;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽回请求结果处理
 *
 */
class RedeemResultCallback implements ResultListener<String> {

    final DdbRedeemActivity activity;

    RedeemResultCallback(DdbRedeemActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(String s, Object[] objects) {
        handleResult(s, objects);
    }

    public void handleResult(String result, Object... tag) {
        try {
            JSONObject object = new JSONObject(result);
            // getInt throws JSONException when 'code' is missing or not numeric, and the catch
            // below handles that.
            int errorCode = object.getInt("code");
            if (errorCode == 0) {
                Intent intent = new Intent(activity, DdbRedeemResultActivity.class);
                // This passes the input text as typed, commas included, while the request itself
                // sent it without commas.
                intent.putExtra("amount", activity.redeemAmountInput.getText().toString());
                activity.startActivity(intent);
                // setResult is called before finish, so the activity that opened the redeem screen
                // receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // getString throws JSONException if 'message' is absent, which also falls into the
                // catch.
                String message = object.getString("message");
                activity.showToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("服务器异常");
        }
    }
}
