/* Stand-in for the LianLian pay SDK's payer: opens no payment screen and reaches no network. pay() answers through the
 * given Handler (message what, obj = result JSON text) that nothing was paid: the user cancelled. Only a test's own call
 * to setNextResult may set another answer, for the next payment alone. */
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
    static final String CANCELLED = "{\"ret_code\":\"1006\",\"ret_msg\":\"用户取消了支付\"}";

    private static String nextResult;

    /** For tests only: the result JSON text the next pay() delivers in place of the cancel. */
    public static void setNextResult(String resultJson) {
        nextResult = resultJson;
    }

    public boolean pay(String content, Handler handler, int what, Activity activity, boolean testEnvironment) {
        String result = nextResult != null ? nextResult : CANCELLED;
        nextResult = null;
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }
}
