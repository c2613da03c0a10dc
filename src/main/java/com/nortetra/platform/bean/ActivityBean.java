/*
 * Carries an activity's image and its link URL as two public string fields.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 活动详情
 **/
public class ActivityBean implements Serializable{
    public String image;
    public String url;
}
