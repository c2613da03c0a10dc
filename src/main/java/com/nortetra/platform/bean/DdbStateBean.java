/*
 * Holds the state of one holding: rate, amounts, income, increase values, redemption flags, day
 * count and contract details. One helper reads the contract display flag.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class DdbStateBean implements Serializable{
    /**
     * 协议pdf_id
     */
    public String pdf_id;

    /**
     * 当前加入收益率
     */
    public String Interest;

    /**
     * 持有金额
     */
    public String hold_amount;

    /**
     * 累计收益
     */
    public String income;

    /**
     * 当天数据
     */
    public String current_increase;

    /**
     * 下一期数据
     */
    public String next_increase;

    public int state;

    /**
     * 是否到达加息上限
     */
    public boolean increase_max;

    /**
     * 赎回?
     */
    public boolean redemption;

    /**
     * 已加入天数
     * 总加息天数
     */
    public int increase_time;

    /**
     * 赎回提示信息
     */
    public String unRedeemInfo;

    /**
     * 协议链接
     */
    public String contract_link;

    /**
     * 协议是否显示
     * 1.显示
     */
    public int contract_display;

    /**
     * Only a contract_display of exactly 1 counts as shown; 0 or any other value hides it.
     */
    public boolean isContractDisplay() {
        return contract_display == 1;
    }
}
