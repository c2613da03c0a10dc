package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 我的账户首页数据
 **/
public class AccountIndexBean implements Serializable{
    /**
     * 账户总金额
     */
    public String total;

    /**
     * 账户余额
     */
    public String balance;

    /**
     * 当日收益
     */
    public String income_today;

    /**
     * 累计收益
     */
    public String income_total;

    /**
     * 构建活期宝总额
     */
    public String hqb;

    /**
     * 构建定多宝总额
     */
    public String ddb;

    /**
     * 定多宝名称
     */
    public String ddb_name;

    /**
     * 定多宝显示tag
     * 1.显示
     * 0.不显示
     */
    public int ddb_display;

    /**
     * 体验金金额
     */
    public String experience;

    /**
     * 导语
     */
    public String greeting;

    /**
     * 用户头像
     */
    public String portrait;

    /**
     * 消息总数
     */
    public int badge;

    /**
     * 礼物图片
     */
    public String gift_show;

    /**
     * 礼品显示的字符
     */
    public String gift_name;

    /**
     * 可获得分销提成
     */
    public String distribution;

    /**
     * 0.显示不可以领取
     * 1.显示可以领取
     */
    public boolean gift_tip;

    /**
     * 定多宝是否显示
     * @return true显示
     */
    public boolean isDisplay(){
        // Only the value 1 shows the product. Both 0 and any other value hide it. ddb_display
        // starts at 0, so the product is hidden until it is set.
        return ddb_display == 1;
    }

    /**
     * 融融资合计
     */
    public String financing;
}
