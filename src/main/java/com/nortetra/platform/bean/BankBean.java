/*
 * Holds a bound card's bank name, code and icon, with its limit stored both as a number and as
 * display text.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 绑定银行卡
 **/
public class BankBean implements Serializable {
    public String bankName;

    public int limit;

    public String limitDes;

    public String bankCode;

    public String icon;
}
