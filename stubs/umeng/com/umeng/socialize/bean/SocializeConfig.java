/* Stand-in for the Umeng social share configuration: the platforms offered change nothing here. */
package com.umeng.socialize.bean;

public class SocializeConfig {

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
