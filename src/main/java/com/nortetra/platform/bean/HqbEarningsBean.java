/*
 * Pairs one earnings amount with its time, both kept as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 收益详情
 **/
public class HqbEarningsBean implements Serializable {
    public String earnings;

    public String time;
}
