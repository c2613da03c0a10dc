package com.nortetra.platform.bean;

import com.nortetra.platform.bean.fundbase.FundBaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FundCurrentBean extends FundBaseBean {
    //银行年利率
    public String interest_rates;

    /**
     * 累计已为您赚取
     */
    public String attend;

    /**
     * 客户数
     */
    public String attent;

    /**
     * 累计销售额
     */
    public String sale;

    /**
     * Stored as a fraction. getPlan turns it into a whole percentage.
     */
    public double plan;

    /**
     * plan is taken as a fraction and scaled to a truncated percentage: 0.456 gives 45.
     * BigDecimal.valueOf(double) uses the decimal string form, so 0.29 becomes 29.
     */
    public float getPlan() {
        BigDecimal init = BigDecimal.valueOf(plan);
        float result = 0;
        try {
            result = Float.parseFloat(String.valueOf(init.multiply(new BigDecimal("100")).intValue()));
        } catch (Exception e) {

        }

        return result;
    }

    public String surplus;

    /**
     * banner地址
     */
    public String bannerUrl;

    /**
     * banner图片
     */
    public String bannerImage;

    public ArrayList<Coord> coord;

    public ArrayList<Node> node;

}
