package com.nortetra.platform.bean;

/**
 * 资金交易明细
 **/
public class FundDealDetailBean {
    //交易名称
    public String name;

    //交易时间
    public String time;

    //用户赚取的钱
    //加息的钱
    public String compensated;

    //交易总金额
    public String amount;
}
