/*
 * Holds earnings, holding amount and contract fields as plain values, with contract_display kept
 * as a raw int.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class HqbStateBean implements Serializable{
    public String contract_link;
    public String earnings;
    public String hold_amount;
    public String pdf_id;
    public int contract_display;
}
