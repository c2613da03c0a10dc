package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 投资信息
 **/
public class FundInvestBean implements Serializable{
    /**
     * 投资人信息
     */
    public String name;

    /**
     * 投资金额
     */
    public String money;

    /**
     * 创建时间
     */
    public String create_time;
}
