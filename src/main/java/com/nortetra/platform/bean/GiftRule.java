package com.nortetra.platform.bean;

/**
 * As used by FundBuyBean, pmin is inclusive and pmax exclusive, ratio is a percentage divided by
 * 100, and only type 1 produces a gift.
 */
public class GiftRule {
    //头少金额范围、最大金额范围
    public int pmin,pmax;
    //极差天数
    public int day_expire;
    //比率
    public float ratio;

    /**
     * 0、一般红包
     * 1、返现
     */
    public int type;
}
