/* Stand-in for the Umeng social share image: keeps the image URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
