package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 更多界面数据
 **/
public class MoreBean implements Serializable{
    /**
     * 0:h5
     * 1:系统
     */
    public int type;

    /**
     * 描述
     */
    public String summery;

    /**
     * logo地址
     */
    public String logo;

    /**
     * title
     */
    public String title;

    /**
     * 图片
     */
    public String image;

    /**
     * url
     */
    public String url;

    /**
     * 0、分类、1、更多的分类标题
     */
    public String category;

    /**
     * 背景色
     */
    public int[] bgColor;

    /**
     * 协议类型
     * 0（H5）2（系统）
     */
    public int protocol_type;
}
