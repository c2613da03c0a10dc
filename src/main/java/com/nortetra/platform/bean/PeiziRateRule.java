/*
 * Describes one pricing band, given by amount, ratio and term limits, with its rate and fee.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class PeiziRateRule implements Serializable {
    public int loan_amount_from;
    public int loan_amount_to;
    public int loan_ratio_from;
    public int loan_ratio_to;
    public int loan_term_from;
    public int loan_term_to;

    public double interest_rate;
    public String fee;

    /**
     * Counts down from loan_ratio_to to loan_ratio_from, both inclusive, and returns the first
     * ratio where amount*ratio <= total, or 0 if none fits. For example, amount 1000, total 5000
     * and range 1..10 gives 5.
     */
    public int getMaxRatio(int amount,int total) {
        int tRatio =loan_ratio_to;
        while (tRatio >=loan_ratio_from) {
            if (amount*tRatio<=total) {
                return tRatio;
            }
            tRatio--;
        }
        return 0;
    }
}
