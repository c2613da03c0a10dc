/*
 * Holds the parameters of one payment order, mostly as strings plus an int type code. It also
 * carries the rule text, a Share for the share step and a GiftBean packet.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 构建订单信息
 **/
public class Order implements Serializable {
    public String user_id;

    public int type;

    public String md5key;

    public String amount;

    public String notiyUrl;

    public String acct_name;

    public String no_agree;

    public String id_no;

    public String bankName;

    /**
     * 订单号
     */
    public String no_order;

    public String oid_partner;

    /**
     * 商品名
     */
    public String name_goods;

    /**
     * 银行卡号
     */
    public String card_no;

    public String resultId;

    public String rule;

    public Share share;

    public GiftBean packet;
}
