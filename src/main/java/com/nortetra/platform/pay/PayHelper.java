/*
 * Each pay call first sets the four shared fields successIntent, failIntent, successType and
 * failType, then sends an ApiRequest with this helper as both the result listener and the
 * unexpected-result listener. Later, onResult or onUnExpectResult reads those fields, adds
 * "resultType" and starts the prepared screen. The fields are overwritten by every call, so an
 * answer always uses the intents of the most recent call. init instead registers a PayManager
 * callback and returns a helper whose finishListener is null, while create supplies the listener
 * that the answer handlers call.
 */
package com.nortetra.platform.pay;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.b.callback.UnexpectedResultListener;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.peizi.PeiziApplyResultActivity;
import com.nortetra.platform.peizi.PeiziHandleResultActivity;
import com.nortetra.platform.peizi.PeiziPayResultActivity;
import com.nortetra.platform.update.ApiRequest;

/**
 * Payment helper of the charge and margin screens. init() hands PayManager's outcomes to a
 * PayCallback; startPay, payFill and payExpand send the margin payment, deposit or extension and
 * open the matching result screen before telling the OnPayFinishListener.
 */
public class PayHelper implements ResultListener<String>, UnexpectedResultListener {

    /**
     * Receives PayManager's outcomes as init forwards them: onSuccess, onError and onPending map
     * one to one, and PayManager's onResult becomes onOrderWaiting with its resultId dropped.
     */
    public interface PayCallback {
        void onOrderSuccess(Order order);

        void onOrderFailed(int errorCode, String errorInfo);

        void onOrderPending(Order order);

        void onOrderWaiting(Order order);
    }

    /**
     * Called by onResult with true and by onUnExpectResult with false, each time after the result
     * screen has been started.
     */
    public interface OnPayFinishListener {
        void onPayFinish(boolean result);
    }

    final Activity activity;
    OnPayFinishListener finishListener;

    /**
     * Screen to open on a successful answer; onResult may still add "peiziId" and always adds
     * "resultType".
     */
    Intent successIntent;
    Intent failIntent;
    /**
     * Values written as the "resultType" extra; they come from PeiziPayResultActivity for startPay
     * and from PeiziHandleResultActivity for payFill and payExpand.
     */
    int successType;
    int failType;

    PayHelper(Activity activity, OnPayFinishListener finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;
    }

    public static PayHelper init(Activity activity, final PayCallback callback) {
        PayManager.createInstance(new PayManager.PayCallback() {
            @Override
            public void onSuccess(Order order) {
                callback.onOrderSuccess(order);
            }

            @Override
            public void onResult(String resultId, Order order) {
                callback.onOrderWaiting(order);
            }

            @Override
            public void onError(int code, String message) {
                callback.onOrderFailed(code, message);
            }

            @Override
            public void onPending(Order order) {
                callback.onOrderPending(order);
            }
        });
        return new PayHelper(activity, null);
    }

    public static PayHelper create(Activity activity, OnPayFinishListener listener) {
        return new PayHelper(activity, listener);
    }

    /**
     * Pays a new margin contract; loan_type is one of the PeiziPay TYPE_ values. A paid novice
     * trial shows the apply result, the other contracts the pay result.
     */
    public void startPay(int loan_principal, int loan_ratio, int loan_type, int loan_term) {
        // Only the novice type opens PeiziApplyResultActivity and every other loan_type opens
        // PeiziPayResultActivity, while successType stays PeiziPayResultActivity.RESULT_SUCCESS in
        // both cases.
        successIntent = new Intent(activity, loan_type == PeiziPay.TYPE_NOVICE
                ? PeiziApplyResultActivity.class : PeiziPayResultActivity.class);
        successType = PeiziPayResultActivity.RESULT_SUCCESS;
        failIntent = new Intent(activity, PeiziPayResultActivity.class);
        failType = PeiziPayResultActivity.RESULT_FAIL_RETRY;
        // Copies the "peizipay" extra from the intent that opened the current screen, the key
        // Navigator.startPeiziPay writes, so the failure screen gets the same PeiziPay.
        failIntent.putExtra("peizipay", activity.getIntent().getSerializableExtra("peizipay"));

        // The activity must implement RequestListener or this cast throws ClassCastException; it
        // becomes the request's host.
        ApiRequest request = new ApiRequest((RequestListener) activity, this, String.class, "pz.dopay");
        request.addParam("loan_principal", loan_principal);
        request.addParam("loan_ratio", loan_ratio);
        request.addParam("loan_type", loan_type);
        request.addParam("loan_term", loan_term);
        send(request);
    }

    /**
     * Adds money to the deposit of the contract peiziId.
     */
    public void payFill(String peiziId, String money) {
        ApiRequest request = new ApiRequest((RequestListener) activity, this, String.class, "pz.dofill");
        request.addParam("id", peiziId);
        request.addParam("money", money);
        sendHandle(request, PeiziHandleResultActivity.HANDLE_FILL, peiziId);
    }

    /**
     * Extends the contract peiziId by termMonths terms.
     */
    public void payExpand(String peiziId, int termMonths) {
        ApiRequest request = new ApiRequest((RequestListener) activity, this, String.class, "pz.doexpand");
        request.addParam("id", peiziId);
        request.addParam("loan_term", termMonths);
        sendHandle(request, PeiziHandleResultActivity.HANDLE_EXPAND, peiziId);
    }

    private void sendHandle(ApiRequest request, int handleType, String peiziId) {
        successIntent = new Intent(activity, PeiziHandleResultActivity.class);
        successIntent.putExtra("handleType", handleType);
        successIntent.putExtra("peiziId", peiziId);
        // The failure intent is a copy taken before either intent gets "resultType", so it keeps
        // handleType and peiziId, and the two intents diverge from here on.
        failIntent = new Intent(successIntent);
        successType = PeiziHandleResultActivity.RESULT_SUCCESS;
        failType = PeiziHandleResultActivity.RESULT_FAIL;
        send(request);
    }

    private void send(ApiRequest request) {
        // With this set, ApiRequest sends a non-zero code to onUnExpectResult instead of the
        // host's onRequestError, as long as showErrorToast stays true.
        request.setUnexpectedResultListener(this);
        request.send();
    }

    @Override
    public void onResult(String result, Object... extras) {
        // sendHandle always puts peiziId, so this branch runs only after startPay; result is the
        // data as JSON text because resultClass is String, e.g. {"id":"12"} gives peiziId "12".
        if (!successIntent.hasExtra("peiziId")) {
            // A new contract: its id comes in the payment's answer.
            successIntent.putExtra("peiziId", JSON.parseObject(result).getString("id"));
        }
        successIntent.putExtra("resultType", successType);
        activity.startActivity(successIntent);
        finishListener.onPayFinish(true);
    }

    @Override
    public void onUnExpectResult(int requestId, int code, String message) {
        failIntent.putExtra("resultType", failType);
        failIntent.putExtra("faileCode", code);
        failIntent.putExtra("faileInfo", message);
        activity.startActivity(failIntent);
        finishListener.onPayFinish(false);
    }
}
