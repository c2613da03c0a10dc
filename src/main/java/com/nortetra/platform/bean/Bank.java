/*
 * Describes a bank, its card bins and its payment limits; getRule turns the float limits into a
 * short label counted in units of ten thousand.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 银行信息
 **/
public class Bank implements Serializable{
    public String name;

    public String brabank_name;

    public String icon;

    public String code;

    public String prcptcd;

    public float singleMax;

    public float dayMax;

    public boolean lessThan;

    public String[] bin;

    /**
     * Divides each limit by 10000 and truncates the result to int. For example, singleMax 50000
     * and dayMax 200000 give 单笔5万/单日20万, or 单笔小于5万/单日小于20万 when lessThan is set, and 15000 shows
     * as 1.
     */
    public String getRule() {
        StringBuffer result = new StringBuffer();
        if (lessThan) {
            result.append("单笔").append("小于").append((int) (singleMax / 10000f)).append("万").append("/")
                    .append("单日").append("小于").append((int) (dayMax / 10000f)).append("万");
        } else {
            result.append("单笔").append((int) (singleMax / 10000f)).append("万").append("/").append("单日").append((int) (dayMax / 10000f)).append("万");
        }

        return result.toString();
    }
}
