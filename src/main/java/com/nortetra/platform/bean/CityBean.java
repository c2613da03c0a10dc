/*
 * Holds a named, coded region whose city list nests further CityBean entries, forming a tree.
 */
package com.nortetra.platform.bean;

import java.util.ArrayList;

/**
 * 城市数据
 **/
public class CityBean {
    public String name;

    public String code;

    public ArrayList<CityBean> city;
}
