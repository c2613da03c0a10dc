/* Stand-in for the Umeng update configuration: a flag that changes nothing here. */
package com.umeng.update;

public class l {

    public static void a(boolean debug) {
    }
}
