/* Stand-in for the LianLian pay SDK's order: the order's parameters by their protocol names. */
package com.yintong.pay.utils;

import java.util.Map;
import java.util.TreeMap;

public class PayOrder {
    final Map<String, String> params = new TreeMap<String, String>();

    public void setBusi_partner(String value) {
        params.put("busi_partner", value);
    }

    public void setNo_order(String value) {
        params.put("no_order", value);
    }

    public void setDt_order(String value) {
        params.put("dt_order", value);
    }

    public void setInfo_order(String value) {
        params.put("info_order", value);
    }

    public void setName_goods(String value) {
        params.put("name_goods", value);
    }

    public void setNotify_url(String value) {
        params.put("notify_url", value);
    }

    public void setSign_type(String value) {
        params.put("sign_type", value);
    }

    public void setValid_order(String value) {
        params.put("valid_order", value);
    }

    public void setUser_id(String value) {
        params.put("user_id", value);
    }

    public void setId_no(String value) {
        params.put("id_no", value);
    }

    public void setAcct_name(String value) {
        params.put("acct_name", value);
    }

    public void setMoney_order(String value) {
        params.put("money_order", value);
    }

    public void setCard_no(String value) {
        params.put("card_no", value);
    }

    public void setRisk_item(String value) {
        params.put("risk_item", value);
    }

    public void setOid_partner(String value) {
        params.put("oid_partner", value);
    }

    public void setSign(String value) {
        params.put("sign", value);
    }
}
