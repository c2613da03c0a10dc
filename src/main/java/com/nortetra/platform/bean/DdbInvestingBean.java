/*
 * Holds one investing record; every field except id starts with a preset value that remains unless
 * it is assigned.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class DdbInvestingBean implements Serializable {
    public String id;
    public String product_assets = "1000.00";
    public String rates_image = "";
    public String rates = "8.00";
    public int increase_time = 30;
    public String product_earnings = "0.21";
}
