/*
 * Holds the overall loan limits and the list of pricing bands, and selects bands by amount, ratio
 * and term.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PeiziRules implements Serializable {
    public ArrayList<PeiziRateRule> rules;
    public int amount_available;
    public int status;
    public int loan_amount_from;
    public int loan_amount_to;
    public int loan_ratio_from;
    public int loan_ratio_to;
    public int loan_term_from;
    public int loan_term_to;
    public int loan_step;

    /**
     * Returns the first band in list order whose three ranges all contain the values, each lower
     * bound inclusive and each upper bound exclusive. Returns null when rules is null or no band
     * matches.
     */
    public PeiziRateRule getRateRule(int amount, int ratio, int term) {
        if (rules!=null){
            for (PeiziRateRule rule : rules) {
                if((amount>=rule.loan_amount_from && amount<rule.loan_amount_to) && (ratio>=rule.loan_ratio_from && ratio<rule.loan_ratio_to) && (term>=rule.loan_term_from && term<rule.loan_term_to) ){
                    return rule;
                }
            }
        }
        return null;
    }

    /**
     * Returns the largest loan_ratio_to among bands whose amount range holds amount, or 0 when
     * none does. rules must be non-null here, because there is no null check as in getRateRule.
     */
    public int getRatioTo(int amount) {
        int maxRatio=0;
        for (PeiziRateRule rule : rules) {
            if(amount>=rule.loan_amount_from && amount<rule.loan_amount_to && maxRatio<rule.loan_ratio_to ){
                maxRatio=rule.loan_ratio_to;
            }
        }
        return maxRatio;
    }
}
