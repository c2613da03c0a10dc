/*
 * Adds amounts, rates, limit lines, an account, links and a tip to PeiziBase's shared contract
 * fields, all as strings, plus two boolean UI flags.
 */
package com.nortetra.platform.bean;

public class PeiziDetail extends PeiziBase {
    public String cash_amount;
    public String interest_rate;
    public String fees;
    public String total_market_value;
    public String account_amount;
    public String loan_amount;
    public String line_unwinding;
    public String line_warning;
    public String homs_fund_account;
    public String protocol_url;
    public String tip;
    public boolean is_expand;
    public boolean is_fill;
}
