/*
 * Handles the server reply to a redeem submission. The JSON is parsed, then the result screen
 * opens with either the typed amount or the server's message. The redeem screen then reports
 * RESULT_OK and finishes.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交赎回请求的回调。
 */
class FundRedeemSubmitCallback implements ResultListener {

    final FundCurrentRedeemActivity redeemActivity;

    FundRedeemSubmitCallback(FundCurrentRedeemActivity redeemActivity) {
        this.redeemActivity = redeemActivity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        // The result is expected to be the raw response string.
        onRedeemSubmitted((String) result, extras);
    }

    public void onRedeemSubmitted(String result, Object... extras) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            Intent intent = new Intent(redeemActivity, FundCurrentRedeemResultActivity.class);
            // A code of 0 passes the amount text as typed, commas included. Any other code passes
            // the server's message instead.
            if (code == 0) {
                intent.putExtra("amount", redeemActivity.redeemAmountInput.getText().toString());
            } else {
                intent.putExtra("message", resultJson.getString("message"));
            }
            redeemActivity.startActivity(intent);
            // RESULT_OK is set on both branches, so the caller sees success even when the server
            // rejected the redeem.
            redeemActivity.setResult(Activity.RESULT_OK);
            redeemActivity.finish();
        } catch (JSONException e) {
            // On malformed JSON or a missing field, only the stack trace is printed. No screen
            // opens and the redeem screen stays.
            e.printStackTrace();
        }
    }
}
