package com.nortetra.platform.bean;

import com.nortetra.platform.bean.fundbase.FundBaseBean;

/**
 * 定多宝列表
 **/
public class FundDDBean extends FundBaseBean {
    /**
     * 加息年利率
     */
    public String rates_max;

    /**
     * 基本年利率
     */
    public String rates_min;

    /**
     * 每日递增年利率
     */
    public String rates_increase;

    /**
     * 累计关注人数
     */
    public String attent;

    /**
     * 累计销售额
     */
    public String sale;

    /**
     * 剩余可投频次
     */
    public String surplus;

    /**
     * banner图片
     */
    public String bannerImage;

    /**
     * banner链接
     */
    public String bannerUrl;
}
