/*
 * Holds one account movement: amount, time and action text, plus an add flag that marks whether
 * the amount counts as positive or negative.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 构建数据
 **/
public class HqbInvestBean implements Serializable{
    /**
     * 金额
     */
    public String earnings;

    public String time;

    /**
     * 正负标示
     */
    public boolean add;

    /**
     * 行为
     */
    public String action;
}
