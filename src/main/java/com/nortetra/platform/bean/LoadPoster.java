/*
 * Holds a splash ad's id, image url and action url, a product_display flag that starts at 0, and a
 * long time value.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 开屏广告
 **/
public class LoadPoster implements Serializable {
    /**
     * 广告Id
     */
    public String id;

    public String url;

    /**
     * 行为
     */
    public String actionUrl;

    /**
     * 是否投过资
     */
    public int product_display = 0;

    /**
     * 获取时间
     */
    public long time;
}
