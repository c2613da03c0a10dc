/*
 * Holds one banner entry: image, link URL, target, text and permission, all as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * Banner数据
 **/
public class BannerBean implements Serializable{
    public String image;
    public String url;
    public String target;
    public String text;
    public String permission;
}
