/*
 * Pairs an earnings amount with its time, both kept as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class DdbEarningsBean implements Serializable {
    public String earnings;

    public String time;
}
