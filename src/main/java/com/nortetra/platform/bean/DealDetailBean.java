/*
 * Holds one transaction row with its type, status, amounts, balance and time.
 */
package com.nortetra.platform.bean;

/**
 * 交易详情
 **/
public class DealDetailBean {
    public int type;

    public int status;

    public String id;

    public String compensated;

    public String amount;

    public String name;

    public String balance;

    public String time;

    public String statuaDes;

    /**
     * 是否是提现
     *
     * @return true提现
     */
    public boolean isWithdrawal() {
        // The literal sits on the left, so a null name gives false instead of throwing.
        return "提现".equals(name);
    }
}
