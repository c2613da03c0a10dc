/*
 * Holds account totals for principal and income, together with the list of PlanBean investments
 * behind them.
 */
package com.nortetra.platform.bean;

import java.util.ArrayList;

/**
 * 定期宝的账户
 **/
public class FundAccountResult {
    /**
     * 本金总计
     */
    public String principal;
    /**
     * 累计收益
     */
    public String income;
    /**
     * 待收收益
     */
    public String income_duein;

    public String income_receive;

    /**
     * 投资列表
     */
    public ArrayList<PlanBean> list;
}
