/*
 * Holds one red packet: title, value, validity dates, usage limit, a state code, source and share
 * text. title starts with a preset label, value, getTime, endTime and id start as empty strings
 * rather than null, and state starts at 0.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {
    /**
     * 红包名字
     */
    public String title = "投资返现金红包";

    /**
     * 红包值
     */
    public String value = "";

    /**
     * 领取时间
     */
    public String getTime = "";

    /**
     * 到期时间
     */
    public String endTime = "";

    /**
     * 礼物编号、区别独一无二
     */
    public String id = "";

    /**
     * 单笔投资使用条件
     */
    public String limit;

    /**
     * 红包显示limit
     */
    public String limitDes;

    /**
     * 0.标示获领取
     * 1.标示已经领取
     * 2.标示使用期限Ing
     * 3.标示使用期限Out
     */
    public int state = 0;

    /**
     * 红包使用时间(更新到的红包时间)
     */
    public String startTime;

    /**
     * 点击红包生效日期
     */
    public String day_expire;

    /**
     * 点击红包生效天数
     */
    public String day_expire_detail;

    /**
     * 判定红包的状态
     */
    public String des;

    /**
     * 标志红包状态0=领取红包，1=分享红包
     */
    public int type;

    public String title1;

    public String actionUrl;

    /**
     * 分享链接
     */
    public String shareTitle;

    /**
     * The share fields carry the same names as those in Share.
     */
    public String shareContent;

    public String shareImage;

    public String shareLink;

    /**
     * 红包来源
     */
    public String source;
}
