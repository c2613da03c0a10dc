/*
 * Holds the account's income figures as plain strings, one for today's total and one for each
 * product, with no logic of its own.
 */
package com.nortetra.platform.bean;

public class AccountIncomeBean {
    /**
     * 当前活期宝收益
     */
    public String income_hqb;

    /**
     * 当日账户收益
     */
    public String income_today;

    /**
     * 当前定期宝收益
     */
    public String income_dqb;

    /**
     * 当前体验金收益
     */
    public String income_experience;

    /**
     * 当前定多宝收益
     */
    public String income_ddb;
}
