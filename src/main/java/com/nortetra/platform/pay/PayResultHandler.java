/*
 * Receives the secure payer's reply and routes it by ret_code and result_pay. 0000 with SUCCESS
 * stores the raw reply and asks the server to verify it through requestSign; 2008 with PROCESSING
 * reports the order as pending. Every other combination reports failure -3 with ret_msg.
 */
package com.nortetra.platform.pay;

import android.os.Handler;
import android.os.Message;

import com.yintong.pay.utils.BaseHelper;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    final PayManager manager;
    PayResultHandler(PayManager manager) {
      this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            String strRet = (String) msg.obj;
            JSONObject objContent = BaseHelper.string2JSON(strRet);
            // optString yields an empty string for a missing key, so a reply without ret_code
            // falls to the final failure branch.
            String retCode = objContent.optString("ret_code");
            String retMsg = objContent.optString("ret_msg");

            if ("0000".equals(retCode)) {
                String resulPay = objContent.optString("result_pay");

                if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                	manager.resultJson = strRet;
                	manager.requestSign(manager.resultJson);
                } else {
                	manager.notifyFailure(-3, retMsg);
                }

            } else if ("2008".equals(retCode)) {
                String resulPay = objContent.optString("result_pay");

                if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                	manager.notifyPending(manager.order);
                } else {
                	manager.notifyFailure(-3, retMsg);
                }

            } else {
            	manager.notifyFailure(-3, retMsg);
            }
        }
}
