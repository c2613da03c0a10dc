/*
 * Holds a profile entry's head image, mobile number and description, all as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class PeiziTalent implements Serializable {
    public String head_image;
    public String mobile;
    public String describe;
}
