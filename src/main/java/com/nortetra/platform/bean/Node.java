/*
 * Pairs a time with a rates value, both kept as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class Node implements Serializable{
    public String time;

    public String rates;
}
