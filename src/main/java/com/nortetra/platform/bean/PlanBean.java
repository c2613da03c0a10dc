package com.nortetra.platform.bean;

/**
 * 交易资产
 **/
public class PlanBean {
    //id
    public String id;

    /**
     * 收益
     */
    public String income;

    //投资金额
    public String money;

    //投资日期
    public String date;

    /**
     * 0.收益
     * 0.收益中
     */
    public int status;

    /**
     * 投资标题
     */
    public String project_title;

    /**
     * status_name carries the text for status. term and loan_cycle are separate strings.
     */
    public String status_name;

    //期限
    public String term;

    //年化率
    public String interest_rates;

    public String add_rate;

    public String loan_cycle;

}
