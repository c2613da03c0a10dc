/*
 * Holds the detail of one fixed-term product: rates, amounts, dates, status, contract and
 * agreement links, lists of investors and payment plans, and banners. Two helpers read flags, and
 * getPlan turns the plan string into a whole percentage.
 */
package com.nortetra.platform.bean;

import com.nortetra.platform.bean.fundbase.FundBaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FundRegularBean extends FundBaseBean {
    //银行年利率
    public String interest_rates;

    /**
     * 投资效果
     */
    public String desc;

    /**
     * u安全保证
     */
    public String safe_type;

    /**
     * 加利率
     */
    public String add_rate;

    /**
     * 已加入人次
     */
    public String buy_num;

    public ArrayList<FundInvestBean> user_invest;

    public ArrayList<FundPlanBean> payment_plan;

    public String available_amount;

    public String loan_amount;

    public String guarantee_name;

    public String descUrl;

    public String invest_id;

    /***起息时间
     * 固定
     * 以下固定
     */
    public String interest_start_time;

    /**
     * 到期时间
     */
    public String interest_end_time;


    /**
     * 支付方式
     */
    public String payment_type;

    /**
     * 预期收益
     */
    public String pre_invest;

    /**
     * 项目状态
     */
    public String project_status;

    /**
     * 资产转让协议ID
     */
    public String pdf_id;

    public ArrayList<BannerBean> banner;

    /**
     * 历史表现
     * url
     */
    public String url;

    /**
     * 已赚取的钱
     */
    public String compensated;

    /**
     * 合同id
     */
    public String contract_link;

    /**
     * 合同是否显示
     * 1.显示 0.不显示
     */
    public int contract_display;

    /**
     * 是否显示合同
     *
     * @return true显示
     */
    public boolean isContractDisplay() {
        // Only a contract_display of exactly 1 shows the contract; any other value hides it.
        return contract_display == 1;
    }

    /**
     * 协议链接
     */
    public String agreeLink;

    /**
     * 已投资
     */
    public String money;

    /**
     * 计划百分比
     */
    public String plan;

    /**
     * 当前是否处于投资状态
     */
    public boolean fundInvestment = true;

    /**
     * Returns fundInvestment, which starts as true and stays true unless it is assigned.
     */
    public boolean isInvesting() {
        return fundInvestment;
    }

    /**
     * 投资周期
     */
    public String loan_cycle;

    public String create_time;

    /**
     * Treats plan as a decimal fraction and truncates its percentage, so "0.456" gives 45.0. The
     * BigDecimal is built before the try, so plan must be a non-null decimal string. Only the
     * later steps sit inside the catch, which leaves the result at 0 if they fail.
     */
    public float getPlan() {
        BigDecimal init = new BigDecimal(plan);
        float result = 0;
        try {
            result = Float.parseFloat(String.valueOf(init.multiply(new BigDecimal("100")).intValue()));
        } catch (Exception e) {

        }

        return result;
    }
}
