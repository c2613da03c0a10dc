/*
 * The page calls the @JavascriptInterface methods of this bridge object to drive its
 * NativeWebViewActivity and BaseWebView. Navigation goes to the Router singleton, key-value
 * storage goes to PreferenceStore, and messages between pages go through ObserverHub with the
 * activity as the observer. Bridge methods run on a WebView background thread, so every reply to
 * the page through callJavaScript is posted with runOnUiThread. Image loads and HTTP requests are
 * asynchronous, and their replies echo the caller's id so the page can match each answer to its
 * request.
 */
package com.nortetra.hybrid.webAppInterface;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.base.NativeWebViewActivity;
import com.nortetra.hybrid.observer.ObserverHub;
import com.nortetra.hybrid.route.Router;
import com.nortetra.hybrid.storage.PreferenceStore;
import com.nortetra.hybrid.view.BaseWebView;
import com.nortetra.platform.update.ApiRequest;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class BaseWebAppInterface {

    /**
     * Both references are set once, in the constructor. Only back, saveValue and find check
     * mActivity for null before using it.
     */
    NativeWebViewActivity mActivity;
    BaseWebView mWebView;

    public BaseWebAppInterface(NativeWebViewActivity mActivity, BaseWebView mWebView) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    /**
     * The flag goes to postLoadDelay on the bridge thread, with no switch to the UI thread.
     */
    @JavascriptInterface
    public void beReady(boolean isShow) {
        mActivity.postLoadDelay(isShow);
    }

    /**
     * Tapping the asset icon calls the JS function named by event through the activity's webView
     * field, with only the generated call id as its argument.
     */
    @JavascriptInterface
    public void addBarButtonIconEvent(final int location, final String iconName, final String event) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.loadAssetImage(location, iconName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.webView.callJavaScript(event);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void nextPageParameter(final String url, final String parameter) {
        Router.getInstance().route(url, parameter);
    }

    @JavascriptInterface
    public void close(String url) {
        LogUtil.info("close:" + url);
        Router.getInstance().popRouteByName(url);
    }

    /**
     * Only this Router call is posted to the UI thread; the other Router calls in this class run
     * directly on the bridge thread.
     */
    @JavascriptInterface
    public void goHomeChildIndex(final int index, final int childIndex) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Router.getInstance().goHome(index, childIndex);
            }
        });
    }

    @JavascriptInterface
    public void back() {
        if (mActivity != null) {
            mActivity.onRouteFinish();
        }
    }

    @JavascriptInterface
    public void backWithResultResultId(String parameter, String resultId) {
        Router.getInstance().finishCurrentAndReturn(parameter, resultId);
    }

    @JavascriptInterface
    public void backToPageWithResultParameterResultId(final String toPage, String parameter, String resultId) {
        LogUtil.info("backToPageWithResult:" + toPage + "-" + parameter);
        Router.getInstance().popUntil(toPage, parameter, resultId);
    }

    /**
     * On success the file path and the page's id go back through acceptImageBg. onError and
     * onCancelled do nothing, so the page gets no reply when a load fails.
     */
    @JavascriptInterface
    public void catchImageBgId(final String url, final String id) {
        x.image().loadFile(url, null, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.callJavaScript("acceptImageBg", result.getPath(), id);
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Follows the same flow as catchImageBgId, but logs the request first and replies through
     * acceptImageSrc.
     */
    @JavascriptInterface
    public void catchImageSrcId(final String url, final String id) {
        LogUtil.info("catchImageSrc:" + url + "-" + id);
        x.image().loadFile(url, null, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.callJavaScript("acceptImageSrc", result.getPath(), id);
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The two HTTP entry points differ only in the showDialog flag they pass to doRequest.
     */
    @JavascriptInterface
    public void httpRequestRequestIdIsReTry(String data, final String requestId, boolean isReTry){
        doRequest(data, requestId, true, isReTry);
    }

    @JavascriptInterface
    public void httpRequestWithoutDialogRequestIdIsReTry(String data, final String requestId, boolean isReTry){
        doRequest(data, requestId, false, isReTry);
    }

    /**
     * data must be a JSON object. Each top-level key becomes a request parameter, and getString
     * turns its value into text, so numbers and nested objects arrive as strings. Malformed data
     * throws JSONException before startLoading and send run, so nothing is sent and the page gets
     * no reply.
     */
    private void doRequest(String data, final String requestId, boolean showDialog, boolean isReTry){

        try {
            // The result reaches the page as its toString text through httpSucceedDelay, paired
            // with the original requestId string.
            ApiRequest request = new ApiRequest(mActivity, new ResultListener() {
                @Override
                public void onResult(final Object o, Object... objects) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.callJavaScript("httpSucceedDelay", o.toString(), requestId);
                        }
                    });
                }
            }, String.class, "");
            // An empty requestId, or the JS word undefined, leaves the request id unset. A
            // requestId of "42" gives 42, while "abc" falls back to 10001. Either way,
            // httpSucceedDelay still receives the original string.
            if(!TextUtils.isEmpty(requestId) && !("undefined".equals(requestId))){
                int reqCode = 10001;
                try {
                    reqCode = Integer.parseInt(requestId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                request.setRequestId(reqCode);
            }

            JSONObject jsonObject = new JSONObject(data);

            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String o = iterator.next().toString();
                String value = jsonObject.getString(o);
                request.addParam(o, value);
            }
            request.setLogTag("NativeJSHttp");
            // startLoading runs before send, so the loading state is already set up before any
            // result callback can run.
            mActivity.startLoading(showDialog, isReTry);
            request.send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("router", requestId);
    }

    /**
     * The page calls this to dismiss the loading view that doRequest started; hideLoading has to
     * run on the UI thread.
     */
    @JavascriptInterface
    public void closeDialog(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.hideLoading();
            }
        });
    }

    /**
     * The value is written with putString2, and find reads it back with getString2 from the same
     * store.
     */
    @JavascriptInterface
    public void saveValue(String key, String value) {
        LogUtil.error("key");
        if (mActivity != null) {
            LogUtil.error("key");
            PreferenceStore.getInstance(mActivity).putString2(key, value);
        }
    }

    @JavascriptInterface
    public String find(String key) {
        // When mActivity is null, the page gets an empty string instead of a stored value.
        String value = "";
        if (mActivity != null) {
            LogUtil.error("value1");
            value = PreferenceStore.getInstance(mActivity).getString2(key);
        }
        return value;
    }

    @JavascriptInterface
    public boolean isLogin() {
        return false;
    }

    /**
     * The reply calls the page's login function with a fixed string plus the generated call id.
     */
    @JavascriptInterface
    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.callJavaScript("login", "token:123321");
            }
        });
    }

    /**
     * The activity is registered under key, so notifications for that key reach this bridge's
     * page. removeObserverAnyWhere removes it from every key at once.
     */
    @JavascriptInterface
    public void addObserver(String key) {
        ObserverHub.getInstance().addObserver(key, mActivity);
    }

    @JavascriptInterface
    public void removeObserver(String key) {
        ObserverHub.getInstance().removeObserver(key, mActivity);
    }

    @JavascriptInterface
    public void removeObserverAnyWhere() {
        ObserverHub.getInstance().removeObserverFromAll(mActivity);
    }

    /**
     * The object is passed on as a raw string, and ObserverHub delivers it to the observers
     * registered under key.
     */
    @JavascriptInterface
    public void sendMessageObject(String key, String object) {
        LogUtil.info("sendMessage:" + key + "-" + object);
        ObserverHub.getInstance().notifyObservers(key, object);
    }

    @JavascriptInterface
    public void result(String key, String value) {
        Log.i("router", key + ":" + value);
    }

    /**
     * The page receives this return value synchronously; for example, testReturn("a", "b") yields
     * "a--b".
     */
    @JavascriptInterface
    public String testReturn(String data, String value) {
        return data + "--" + value;
    }

    /**
     * Both strings go unchanged to Router.trackEvent.
     */
    @JavascriptInterface
    public void UMengMobClickAttributes(String attributes, String attributes2) {
        Router.getInstance().trackEvent(attributes, attributes2);
    }
}
