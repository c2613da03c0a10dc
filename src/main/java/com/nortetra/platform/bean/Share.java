/*
 * Holds the title, content, image and link used for sharing, all as strings.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

/**
 * 分享的最佳构建
 **/
public class Share implements Serializable {
    /**
     * 分享的标题、内容
     */
    public String shareTitle;

    public String shareContent;

    public String shareImage;

    public String shareLink;
}
