/*
 * API URLs fixed once at class load from the system property or BASE_URL; the contract and trial
 * page links add their method query to that host.
 */
package com.nortetra.platform.utils;

public final class AppConfig {
    // 接口地址，系统属性 nortetra.api.url 可指向其他服务器
    public static final String API_HOST_HTTP = System.getProperty("nortetra.api.url", "http://" + com.nortetra.platform.AppConfig.BASE_URL);
    // 协议范本页面，调用处在后面追加产品 id
    public static final String CONTRACT_DEMO_URL = API_HOST_HTTP + "?method=contract.demo&id=";
    public static final String ACCOUNT_TRIAL_URL = API_HOST_HTTP + "?method=account.trial";
}
