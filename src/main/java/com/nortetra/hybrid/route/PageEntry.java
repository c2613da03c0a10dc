/*
 * Public mutable fields with no logic; params stays null until something assigns a map.
 */
package com.nortetra.hybrid.route;

import java.util.HashMap;

//路由配置中的一个页面（hybrid/route.xml 的 page 节点）
public class PageEntry {
    public String routeKey;
    public int type;
    public String androidPath;
    public String flagKey;
    public HashMap<String, String> params;
}
