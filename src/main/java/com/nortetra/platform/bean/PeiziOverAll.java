/*
 * Groups four summary totals, each kept as a string.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class PeiziOverAll implements Serializable {
    public String totalProfit;
    public String curAmount;
    public String totalAsset;
    public String totalMarketValue;
}
