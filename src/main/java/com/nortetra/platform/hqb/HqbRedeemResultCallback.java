package com.nortetra.platform.hqb;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.ddb.DdbRedeemResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赎回提交结果回调。
 */
class HqbRedeemResultCallback implements ResultListener {

    final HqbRedeemActivity redeemActivity;

    HqbRedeemResultCallback(HqbRedeemActivity activity) {
        this.redeemActivity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onRedeemResponse((String) result, extras);
    }

    /**
     * When code is 0, the result page opens with the amount text as typed, commas included. This
     * page then reports RESULT_OK and finishes. Any other code shows the server message and keeps
     * the page open. Malformed JSON shows 服务器异常.
     */
    public void onRedeemResponse(String result, Object... extras) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code == 0) {
                Intent intent = new Intent(redeemActivity, DdbRedeemResultActivity.class);
                intent.putExtra("amount", redeemActivity.redeemAmountInput.getText().toString());
                redeemActivity.startActivity(intent);
                redeemActivity.setResult(Activity.RESULT_OK);
                redeemActivity.finish();
            } else {
                redeemActivity.showToast(json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            redeemActivity.showToast("服务器异常");
        }
    }
}
