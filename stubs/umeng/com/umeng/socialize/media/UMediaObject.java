/* Stand-in for the Umeng social share media type. */
package com.umeng.socialize.media;

public abstract class UMediaObject {
}
