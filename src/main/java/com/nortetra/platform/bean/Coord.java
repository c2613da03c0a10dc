/*
 * Holds one chart point, with its x and y values kept as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class Coord implements Serializable{
    public String x;

    public String y;
}
