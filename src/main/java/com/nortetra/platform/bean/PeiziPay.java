/*
 * Holds the inputs of a loan quote and computes its interest in a way that depends on loan_type.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class PeiziPay implements Serializable {
    public static final int TYPE_NOVICE = 0;
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2 ;
    public int loan_principal;
    public int loan_ratio;
    public int loan_term;
    public double interest_rate;

    public int loan_type;


    public PeiziPay(int loan_type) {

        this.loan_type = loan_type;
    }

    /**
     * TYPE_NOVICE and unknown types give 0. TYPE_DAY truncates before multiplying by loan_ratio,
     * while TYPE_MONTH truncates only the full product. With rate 0.25, principal 10, term 1 and
     * ratio 3, day gives (int)2.5 = 2, then 6; month gives (int)7.5 = 7.
     */
    public int getInterest() {
        int interest=0;
        switch (loan_type){
            case TYPE_NOVICE:

                break;
            case TYPE_DAY:
                interest= (int) (interest_rate * loan_principal*loan_term)*loan_ratio;
                break;
            case TYPE_MONTH:
                interest= (int) (interest_rate*loan_principal*loan_term*loan_ratio);
                break;
        }
        return interest;
    }
}
