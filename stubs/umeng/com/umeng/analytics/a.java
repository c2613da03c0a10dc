/* Stand-in for the Umeng analytics configuration: a flag that changes nothing here. */
package com.umeng.analytics;

public class a {

    public static void a(boolean enable) {
    }
}
