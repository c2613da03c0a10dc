/*
 * Extends User with bank card, payment and limit data. getRule formats the two int limits into a
 * label and does not read the separate rule field.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 支付用户
 **/
public class PaymentUser extends User implements Serializable {

    public String uid;

    public String bankname;

    public String oid_partner;

    public String icon;


    public String md5key;

    public String no_agree;

    public String notiyUrl;

    public String no_order;

    //是否修改银行卡
    public boolean changeCard = true;

    public String bank_code;

    public String province_code;

    public String city_code;

    public boolean check_card;

    public boolean llpay;

    //当前用户还没有绑定过银行卡
    public boolean bandingcard;

    //单笔最大拼
    public int singleMax;

    //单日最大拼
    public int dayMax;

    //单日？单笔
    public boolean lessThan;

    //余额
    public String balance;

    //needpay
    public String needpay;

    public String rule;

    /**
     * Integer division truncates each limit to whole ten-thousands. For example, singleMax 50000
     * and dayMax 200000 give 单笔5万/单日20万, or 单笔小于5万/单日小于20万 with lessThan, and 5000 gives 0万.
     */
    public String getRule() {
        StringBuffer result = new StringBuffer("单笔");
        if (lessThan) {
            result.append("小于").append(singleMax / 10000).append("万").append("/")
                    .append("单日").append("小于").append(dayMax / 10000).append("万");
        } else {
            result.append(singleMax / 10000).append("万").append("/").append("单日").append(dayMax / 10000).append("万");
        }

        return result.toString();
    }
}
