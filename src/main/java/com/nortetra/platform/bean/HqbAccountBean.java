/*
 * Holds the demand account's earnings, assets and remaining quota as strings, plus lists of Coord
 * points and Node entries for its chart.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活期数据详情
 **/
public class HqbAccountBean implements Serializable {
    /**
     * 累计收益
     */
    public String earnings;

    /**
     * 当前资产
     */
    public String assets;

    /**
     * 昨日收益
     */

    public String earnings_today;

    /**
     * RMB剩余加入额度
     */
    public String remainNum;

    /**
     * 5日图表
     */
    public ArrayList<Coord> coord;

    public ArrayList<Node> node;
}
