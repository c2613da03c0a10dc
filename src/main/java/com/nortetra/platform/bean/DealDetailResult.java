/*
 * Wraps a page of DealDetailBean transactions together with a remain value.
 */
package com.nortetra.platform.bean;

import java.util.ArrayList;

/**
 * 交易详情
 **/
public class DealDetailResult {
    public String remain;

    public ArrayList<DealDetailBean> transactions;
}
