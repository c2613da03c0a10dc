/* Stand-in for the Umeng social share content: keeps text, title, target URL and media. */
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    public String content;
    public String title;
    public String targetUrl;
    public UMediaObject media;

    public void d(String content) {
        this.content = content;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMediaObject media) {
        this.media = media;
    }
}
