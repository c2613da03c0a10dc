/* Stand-in for the Umeng push message: activity names the activity to open, extra holds the extras, custom a custom action. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String activity;
    public Map<String, String> extra = new HashMap<String, String>();
    public String custom;
}
