/*
 * Holds one investment direction entry. name, value, agreement_id and agreement_link start with
 * preset values, while des starts as null.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 投资列表
 **/
public class FundDirection implements Serializable{
    public String name = "资产项目";

    public String value = "1000.00";

    public String des;

    public String agreement_id = "1";

    public String agreement_link = "http://m.example-platform.example/about/index/page/11?t=about";
}
