/*
 * Runs one purchase-and-payment flow through a shared instance. A buy method fills params and
 * posts a pre-buy request. PaymentUserCallback stores the returned user, and openNextScreen then
 * opens the confirm screen or the add-card screen. requestPayment posts the purchase, and
 * startLianLianPay hands a signed order to MobileSecurePayer, whose reply reaches PayResultHandler
 * and then requestSign for server verification. The helper callbacks all hold this manager and
 * either write its fields or call its notify methods, which call release after reaching the
 * listeners. Every activity passed in must implement ActivityTitleBar, since loading is shown and
 * hidden through casts to it.
 */
package com.nortetra.platform.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nortetra.a.b.callback.ErrorListener;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.AddBankActivity;
import com.nortetra.platform.act.PayConfirmActivity;
import com.nortetra.platform.act.impl.ActivityTitleBar;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.bean.Share;
import com.nortetra.platform.update.ApiRequest;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayManager implements RequestListener {

    /**
     * Each notify method calls one of these on every registered listener: success, a server result
     * message, an error code, or pending.
     */
    public interface PayCallback {
        void onSuccess(Order order);

        void onResult(String resultId, Order order);

        void onError(int code, String message);
        
        void onPending(Order order);
    }

    /**
     * Set by createInstance and cleared by release, so getInstance returns null before the first
     * flow and after one ends; createInstance does not release an earlier instance.
     */
    private static PayManager instance = null;

    /**
     * Position 0 holds the callback given to createInstance; the notify methods remove it, call
     * the rest in order, and call it last.
     */
    ArrayList<PayCallback> listeners = new ArrayList<PayManager.PayCallback>();

    @Deprecated
    boolean bindMode = false;
    /**
     * Set true by every buy method. Together with bindMode it makes requestPayment and requestSign
     * ask for the extra result fields and makes PayResultCallback fill the order; otherwise those
     * requests use request type 0.
     */
    boolean buyMode = false;
    /**
     * Latest screen passed in; getContext returns it, and release keeps it.
     */
    Activity
        activity;
    /**
     * apiName is the pre-buy endpoint; method is the purchase method sent by requestPayment, which
     * also uses it to pick the version; resultJson is the payer reply stored by PayResultHandler
     * before requestSign.
     */
    String
        apiName,
        method,

        resultJson;
    /**
     * Request parameters collected across one flow. The rebate and invite-code variants add their
     * keys before delegating, and every entry stays until release nulls the map, so no buy or
     * payment call can follow release on the same instance.
     */
    HashMap<String, String> params = null;

    /**
     * Pre-buy reply written by PaymentUserCallback; openNextScreen and startLianLianPay read it.
     */
    public PaymentUser user;
    Order order;

    private Handler handler = null;

    /**
     * Each helper callback keeps this manager and acts on its fields, so one set serves every
     * request of the instance.
     */
    ResultListener<PaymentUser> userCallback = new PaymentUserCallback(this);
    ResultListener<String> resultCallback = new PayResultCallback(this);
    ErrorListener errorCallback = new NetworkErrorCallback(this);

    /**
     * The given callback is registered first, so it becomes the listener that every notify method
     * calls last.
     */
    private PayManager(PayCallback callback) {
        listeners.clear();
        addListener(callback);

        this.initialize();
    }

    public static PayManager createInstance(PayCallback callback) {
        instance = new PayManager(callback);
        return instance;
    }

    public static PayManager getInstance() {
        return instance;
    }

    private void initialize() {
        params = new HashMap<String, String>();
        // PayResultHandler uses the no-argument Handler constructor, so the manager must be
        // created on a thread with a Looper, and payer replies are handled on that thread.
        handler = createHandler();
    }

    /**
     * Drops flow state and the shared instance but leaves activity, apiName, method and both mode
     * flags as they were; later notify calls on this object find an empty listener list.
     */
    public void release() {
        params.clear();
        params = null;
        user = null;
        handler = null;
        order = null;
        instance = null;
        listeners.clear();
    }

    public void addListener(PayCallback callback) {
        listeners.add(callback);
    }

    /**
     * 理财产品购买，qid 不为空时一并提交 qid 和 rebat
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * @param inviteCode 邀请码
     * */
    public void buyLicaiWithRebate(Activity activity, String pid, String amount, String inviteCode, String qid, String rebate) {
        // qid and rebat are added only when qid is given; rebat is then left out of requests if
        // rebate is null, because null values are skipped when sending.
        if(qid != null) {
            params.put("qid", qid);
            params.put("rebat", rebate);
        }
        
        buyLicaiWithInviteCode(activity, pid, amount, inviteCode);
    }
    
    /**
     * 理财产品购买
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * @param inviteCode 邀请码
     */
    public void buyLicaiWithInviteCode(Activity activity, String pid, String amount, String inviteCode) {
        params.put("inviteCode", inviteCode);
        buyLicai(activity, pid, amount);
    }

    /**
     * Same shape as the dd and hq methods: record the screen and endpoints, put the product fields
     * into params, and send the pre-buy request.
     */
    public void buyLicai(Activity activity, String pid, String amount) {
        this.activity = activity;
        this.apiName = "licai.beforeBuy";
        // Strips thousands separators, so "1,000.50" becomes "1000.50"; a null amount throws a
        // NullPointerException here.
        amount = amount.replaceAll(",", "");

        this.method = "licai.lcbuy";
        params.put("pid", pid);
        // Licai products use pidType and type 2, dd products use 100, and hq products use 101.
        params.put("pidType", "2");
        params.put("type", "0");
        params.put("amount", amount);

        // The reply is decoded as a PaymentUser and goes to PaymentUserCallback, which opens the
        // next screen.
        this.submitBuyRequest();
        bindMode = false;
        buyMode = true;
    }
    
    /**
     * dd 产品购买，qid 不为空时一并提交 qid 和 rebat
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * */
    public void buyDdWithRebate(Activity activity, String pid, String amount, String qid, String rebate) {
        if(qid != null) {
            params.put("qid", qid);
            params.put("rebat", rebate);
        }
        
        buyDd(activity, pid, amount);
    }

    /**
     * dd 产品购买
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * */
    public void buyDd(Activity activity, String pid, String amount) {
        this.activity = activity;
        this.apiName = "dd.beforeBuy";
        amount = amount.replaceAll(",", "");

        this.method = "dd.buy";
        params.put("pid", pid);
        params.put("pidType", "100");
        params.put("type", "100");
        params.put("amount", amount);
        
        this.submitBuyRequest();
        bindMode = false;
        buyMode = true;
    }

    /**
     * hq 产品购买，qid 不为空时一并提交 qid 和 rebat
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * */
    public void buyHqWithRebate(Activity activity, String pid, String amount, String qid, String rebate) {
        if(qid != null) {
            params.put("qid", qid);
            params.put("rebat", rebate);
        }
        
        buyHq(activity, pid, amount);
    }

    /**
     * hq 产品购买
     * 
     * @param activity  Activity对象
     * @param pid       购买理财产品的id
     * @param amount    购买金额
     * */
    public void buyHq(Activity activity, String pid, String amount) {
        this.activity = activity;
        this.apiName = "hq.beforeBuy";
        amount = amount.replaceAll(",", "");

        this.method = "hq.buy";
        params.put("pid", pid);
        params.put("pidType", "101");
        params.put("type", "101");
        params.put("amount", amount);
        
        this.submitBuyRequest();
        bindMode = false;
        buyMode = true;
    }
    
    /**
     * Shows the loading view and posts every non-null entry of params to apiName with sign type
     * lw; errors reach NetworkErrorCallback.
     */
    private void submitBuyRequest() {
        ((ActivityTitleBar)activity).showLoading(false);

        ApiRequest request = new ApiRequest(this, userCallback, PaymentUser.class, this.apiName);
        request.setErrorListener(errorCallback);

        for(Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped, for example inviteCode when buyLicaiWithInviteCode was
            // passed null.
            if(entry.getValue() == null) {
                continue;
            }
            request.addParam(entry.getKey().toString(), entry.getValue().toString());
        }

        request.setSignType("lw");
        request.send();
    }

    /**
     * Picks the next screen from the pre-buy reply. With a bound card, the confirm screen gets the
     * whole user; without one, the add-card screen gets an amount plus identity and purchase
     * details.
     */
    final void openNextScreen() {

        if (user.bandingcard) {
            Intent intent = new Intent(activity, PayConfirmActivity.class);
            intent.putExtra("user", user);
            activity.startActivity(intent);
        }
        else {
            Intent intent = new Intent(activity, AddBankActivity.class);
            // amount is user.needpay when llpay is set and the literal "1" otherwise; buyAmount
            // below carries the purchase amount separately.
            if(user.llpay) {
                intent.putExtra("amount", user.needpay);
            }
            else {
                intent.putExtra("amount", "1");
            }

            intent.putExtra("name", user.name);
            intent.putExtra("idcard", user.idcard);

            intent.putExtra("buyAmount", params.get("amount"));
            intent.putExtra("pid", params.get("pid"));
            intent.putExtra("pidType", params.get("pidType"));
            intent.putExtra("fCode", params.get("inviteCode"));
            // qid, rebat and fCode are null extras when the matching buy variant was not used.
            intent.putExtra("qid", params.get("qid"));
            intent.putExtra("rebat", params.get("rebat"));
            
            activity.startActivity(intent);
        }

    }

    /**
     * Posts the purchase with the collected params, method and version. The String result goes to
     * PayResultCallback, and an unexpected result becomes failure -4 through
     * UnexpectedResultCallback. A buy method must have run first so that method and params are
     * set.
     */
    public void requestPayment(Activity activity) {
        this.activity = activity;
        ((ActivityTitleBar)this.activity).showLoading(false);
        ApiRequest request = new ApiRequest(this, resultCallback, String.class, null);

        request.setErrorListener(errorCallback);
        request.setUnexpectedResultListener(new UnexpectedResultCallback(this));

        // Copies amount under money as well, so amount "1000" is sent as both amount and money;
        // the copy stays in params.
        if(params.containsKey("amount")) {
            params.put("money", params.get("amount"));
        }
        for(Map.Entry<String, String> entry : params.entrySet()) {
            if(entry.getValue() == null) {
                continue;
            }
            request.addParam(entry.getKey().toString(), entry.getValue().toString());
        }

        request.addParam("method", method);
        // Version 1.2 goes with licai and 1.0 with dd and hq; any other method sends no v
        // parameter.
        if("licai.lcbuy".equals(method)) {
            request.addParam("v", "1.2");
        }
        else if("dd.buy".equals(method)) {
            request.addParam("v", "1.0");
        }
        else if("hq.buy".equals(method)) {
            request.addParam("v", "1.0");
        }

        // PayResultCallback reads extras 0 to 3 as rule, packet, type and share, matching the
        // order of the fields after pid here.
        if (bindMode || buyMode)
        {
            request.addResultField("pid", String.class);
            request.addResultField("rule", String.class);
            request.addResultField("packet", GiftBean.class);
            request.addResultField("type", Integer.class);
            request.addResultField("share", Share.class);
        }
        else
        {
            request.setRequestType(0);
        }

        request.setSignType("lw");
        request.send();
    }

    /**
     * When a pre-buy user exists, copies its notify URL, partner id and signing key onto the order
     * before starting the payer; without a user the order must already carry them for signing.
     */
    public void startLianLianPay(Activity activity, Order order) {

        this.activity = activity;
        this.order = order;
        if(user!=null){
            this.order.notiyUrl=user.notiyUrl;
            this.order.oid_partner=user.oid_partner;
            this.order.md5key=user.md5key;
        }
        
        launchSecurePay();
    }

    /**
     * The signed order is serialized to JSON and passed along with handler; the payer's reply
     * arrives as a message that PayResultHandler handles.
     */
    private void launchSecurePay() {
        String content = BaseHelper.toJSONString(PayOrderBuilder.buildPayOrder(order));
        LogUtil.verbose("LLPay  content4Pay prepared");
        
        MobileSecurePayer msp = new MobileSecurePayer();
        
        msp.pay(content, handler, 1, activity, false);
    }

    /**
     * PayResultHandler calls this with the payer's raw success reply, which is sent as llsign to
     * Pay.payment with v 1.4 and sign type sign. Success goes to PayResultCallback, while
     * PayStatusCallback turns unexpected results into pending or result notices.
     */
    void requestSign(String resultJSON) {
        ((ActivityTitleBar)activity).showLoading(false);

        ApiRequest request = new ApiRequest(this, resultCallback, "Pay.payment");
        request.setErrorListener(errorCallback);
        request.setUnexpectedResultListener(new PayStatusCallback(this));
        request.addParam("llsign", resultJSON);
        request.addParam("v", "1.4");

        // Same extra fields and the same fallback to request type 0 as in requestPayment.
        if (bindMode || buyMode)
        {
            request.addResultField("pid", String.class);
            request.addResultField("rule", String.class);
            request.addResultField("packet", GiftBean.class);
            request.addResultField("type", Integer.class);
            request.addResultField("share", Share.class);
        }
        else
        {
            request.setRequestType(0);
        }

        request.setSignType("sign");
        request.send();
    }

    private Handler createHandler() {
        return (new PayResultHandler(this));
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onRequestStart(int type) {
    }

    /**
     * Hides loading whenever the request layer reports a finished request.
     */
    @Override
    public void onRequestFinish(int type) {
        ((ActivityTitleBar)activity).hideLoading();
    }

    /**
     * Failed requests are reported with code -1 and the raw result text.
     */
    @Override
    public void onRequestFailed(int type, String result) {
        notifyFailure(-1, (result));

    }

    /**
     * Errors pass their category through as the failure code and are also logged.
     */
    @Override
    public void onRequestError(int type, int category, String result) {
        notifyFailure(category, (result));
        LogUtil.error((category) + "    " + result);
    }

    private void hideLoading() {
        ((ActivityTitleBar)activity).hideLoading();
    }

    /**
     * When no listener is left, for example after release, this only hides loading. Otherwise,
     * with listeners [A, B, C] it calls B, then C, then A, and releases the manager.
     */
    public void notifyFailure(int code, String message) {
        hideLoading();
        if(listeners == null || listeners.isEmpty()) {
            return;
        }
        PayCallback firstListener = listeners.remove(0);
        for(PayCallback listener : listeners) {
            listener.onError(code, message);
        }
        
        firstListener.onError(code, message);
        release();
    }

    /**
     * Same call order and release as notifyFailure, but it expects at least one listener.
     */
    public void notifySuccess(Order order) {
        hideLoading();
        PayCallback firstListener = listeners.remove(0);
        
        for(PayCallback listener : listeners) {
            listener.onSuccess(order);
        }
        
        firstListener.onSuccess(order);
        
        release();
    }
    
    /**
     * Reports an order that is still processing, as for payer code 2008 or status category 2; call
     * order and release are as in notifyFailure.
     */
    public void notifyPending(Order order) {
        PayCallback firstListener = listeners.remove(0);
        hideLoading();
        for(PayCallback listener : listeners) {
            listener.onPending(order);
        }
        firstListener.onPending(order);
        release();
    }

    /**
     * Passes the server message from an unexpected signed-payment reply to the listeners, then
     * releases.
     */
    public void notifyResult(String message, Order order) {
        PayCallback firstListener = listeners.remove(0);
        hideLoading();
        for(PayCallback listener : listeners) {
            listener.onResult(message, order);
        }
        firstListener.onResult(message, order);
        release();
    }
}
