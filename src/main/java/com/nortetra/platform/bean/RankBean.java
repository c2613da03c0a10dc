/*
 * Holds one ranking entry: time, total, an ascend flag, the mobile and portrait, and the user's
 * rank number.
 */
package com.nortetra.platform.bean;

/**
 * 我的排行
 **/
public class RankBean {
    /**
     * 最近时间
     */
    public String time;

    /**
     * 根据收益状况
     */
    public String total;

    /**
     * 升序降序
     */
    public int ascend;

    public String mobile;

    public String portrait;

    public int userrank;
}
