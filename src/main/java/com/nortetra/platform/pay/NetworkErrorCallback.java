/*
 * Turns error reports from the request layer into manager failures: type 0 becomes code -1
 * (connection error), and any other type becomes code -2 (server error).
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.ErrorListener;

class NetworkErrorCallback implements ErrorListener {
    final PayManager manager;
    NetworkErrorCallback(PayManager manager) {
        this.manager = manager;
    }
    @Override
    public void onError(int type, int category, String message) {
        // type 为 0 时是网络连接错误，其余按服务器异常处理
        if(type == 0) {
            manager.notifyFailure(-1, "网络连接出错");
        }
        else {
            manager.notifyFailure(-2, "服务器异常");
        }
    }

}
