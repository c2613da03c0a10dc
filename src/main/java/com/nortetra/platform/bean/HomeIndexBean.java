/*
 * Holds the home screen's data: income and transaction totals, rank details, product cards, a
 * featured item, entrance tiles, banners and an activity.
 */
package com.nortetra.platform.bean;

import java.util.ArrayList;

/**
 * 首页统计数据
 **/
public class HomeIndexBean {
    /**
     * 为您累计赚取
     */
    public String income;

    /**
     * 为您带来收益
     */
    public String total_income;

    /**
     * 为您累计博取
     */
    public String investment;

    /**
     * 平滑收益计划区别标示
     */
    public int sptype;

    public String total_transaction;

    public String total_account;

    public String hot_title;

    public String hot_title_image;

    public String users;

    /**
     * 升序降序
     */
    public int ascend;

    public String rank;

    /**
     * 用户头像
     */
    public String photoUrl;

    public String desc;

    /**
     * 产品
     */
    public ArrayList<Product> products;

    /**
     * 右图标题
     */
    public Feature feature;

    /**
     * 入口
     */
    public ArrayList<Entrance> entrance;

    /**
     * Product, Feature and Entrance are non-static inner classes. Each instance therefore belongs
     * to an enclosing HomeIndexBean and cannot be created with a plain new outside of one.
     */
    public class Product {
        public String name;

        public String des1;

        public String yield;

        public String des2;

        public String maxYield;

        public int type;

        public String actUrl;
    }

    public class Feature {
        public String name;

        public String yield;

        public String id;
    }

    public class Entrance {
        public String entranceImage;

        public String entranceUrl;
    }

    public String action_url;

    public ArrayList<BannerBean> banner;

    public ActivityBean activity;
}
