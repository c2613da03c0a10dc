/* Stand-in for the Umeng social share content: keeps text, title, target URL and media. */
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    public String content;
    public String title;
    public String targetUrl;
    public UMediaObject media;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMediaObject media) {
        this.media = media;
    }
}
