package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 利率详情
 **/
public class HqbRate implements Serializable{
    /**
     * 更新时间
     */
    public String time;

    /**
     * 昨日涨幅
     */
    public String rate;

    /**
     * 上涨进度
     */
    public float progress;
}
