/* Stand-in for the Umeng social share service: opens nothing and keeps the contents it was given (getShareContents). */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final List<BaseShareContent> shareContents = new ArrayList<BaseShareContent>();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        shareContents.add(content);
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public List<BaseShareContent> getShareContents() {
        return shareContents;
    }
}
