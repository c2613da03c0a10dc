/*
 * Holds one repayment plan row: a numeric type with its name, the payment date and the amount.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 还款计划
 **/
public class FundPlanBean implements Serializable{
    public int type;

    public String type_name;

    /**
     * 支付时间
     */
    public String payment_date;

    /**
     * 金额
     */
    public String money;
}
