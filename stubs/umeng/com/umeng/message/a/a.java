/* Stand-in for the Umeng push message: x names the activity to open, z holds the extras, s a custom action. */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a {
    public String x;
    public Map<String, String> z = new HashMap<String, String>();
    public String s;
}
