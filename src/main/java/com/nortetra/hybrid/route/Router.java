/*
 * Central navigator for the hybrid pages. It reads page entries from the route.xml asset.
 * route(flagKey, json) then looks up the entry and, by its type, starts a plain activity, a
 * NativeWebViewActivity on a bundled HTML file, or a WebViewActivity on a URL. Pages push
 * RouteRecords onto routeStack when created and remove them when destroyed. popUntil, goHome and
 * the other pop methods walk that stack from the top and tell listeners to finish or to take a
 * result, without removing records themselves. route and the stack methods share one lock.
 */
package com.nortetra.hybrid.route;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Xml;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.base.NativeWebViewActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/***
 *路由类
 */
public class Router {

    /**
     * Intent extra names for the flag key, route key and JSON parameter, which
     * NativeWebViewActivity.pushRoute reads back.
     */
    public static final String FLAG_KEY = "flag_key";
    public static final String ROUTE_KEY = "route_key";
    public static final String PARAMETER_KEY = "parameter";
    private static Router instance;

    private Router() {
    }

    /**
     * setContext and initialize must run before routing; the config is only read there, and the
     * route stack starts again there.
     */
    public static Router getInstance() {
        if (instance == null) {
            instance = new Router();
        }
        return instance;
    }

    /**
     * Used for asset access, analytics and every startActivity call, so it must be set before
     * initialize and route.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Entries are kept in file order, and every lookup returns the first match.
     */
    private ArrayList<PageEntry> pageEntries = new ArrayList<PageEntry>();
    private void loadRouteConfig() {
        InputStream assetsInputStream = null;
        try {
            // Each page element holds routeKey, type, androidPath and flagKey children. The text
            // of each child is read by stepping to the next event after its start tag.
            assetsInputStream = context.getAssets().open("hybrid/route.xml");
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(assetsInputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            PageEntry entry = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equals("page")) {
                            entry = new PageEntry();
                        } else if (name.equals("routeKey")) {
                            xmlPullParser.next();
                            LogUtil.error(xmlPullParser.getText());
                            entry.routeKey = xmlPullParser.getText();
                        } else if (name.equals("type")) {
                            xmlPullParser.next();
                            // type selects the launch path in route: 0 for an activity, 1 for a
                            // bundled HTML page, 2 for a web URL.
                            entry.type = Integer.parseInt(xmlPullParser.getText());
                            LogUtil.error(xmlPullParser.getText());
                        } else if (name.equals("androidPath")) {
                            xmlPullParser.next();
                            entry.androidPath = xmlPullParser.getText();
                            LogUtil.error(xmlPullParser.getText());
                        } else if (name.equals("flagKey")) {
                            // Attributes on flagKey become a rename table for openActivity,
                            // mapping a JSON key to the extra name. For example, <flagKey
                            // id="orderId">detail</flagKey> gives params {id=orderId} and flag key
                            // detail.
                            int count = xmlPullParser.getAttributeCount();
                            LogUtil.error("attributeCount:" + count);
                            if (count > 0) {
                                if (entry.params == null) {
                                    entry.params = new HashMap<String, String>();
                                }
                                for (int index = 0; index < count; index++) {
                                    entry.params.put(
                                            xmlPullParser.getAttributeName(index),
                                            xmlPullParser.getAttributeValue(index));
                                }
                            }
                            xmlPullParser.next();
                            entry.flagKey = xmlPullParser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String tempName = xmlPullParser.getName();
                        if (tempName.equals("page") && entry != null) {
                            // For activities the route key is the class name after the last dot,
                            // so com.app.OrderActivity gives OrderActivity, which matches the
                            // getSimpleName key that pages push.
                            if (entry.type == 0) {
                                entry.routeKey = entry.androidPath
                                        .substring(entry.androidPath
                                                .lastIndexOf(".") + 1);
                            }
                            // The entry is only added at its closing page tag, after all its
                            // children are read.
                            pageEntries.add(entry);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any parse error stops the reading, and entries added before it are kept.
            e.printStackTrace();
        } finally {
            if (assetsInputStream != null) {
                try {
                    assetsInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void initialize() {
        // The stack is replaced with an empty one, then the config is read and appended to
        // pageEntries.
        routeStack = new LinkedList<RouteRecord>();
        loadRouteConfig();
    }

    /**
     * Copies the four scalar fields but not params, so openWebViewPage can fill androidPath
     * without changing the shared entry.
     */
    private PageEntry copyPage(PageEntry entry) {
        PageEntry result = new PageEntry();
        result.androidPath = entry.androidPath;
        result.routeKey = entry.routeKey;
        result.flagKey = entry.flagKey;
        result.type = entry.type;
        return result;
    }

    /**
     * Shared monitor for routing and every routeStack change.
     */
    private Integer lock = 0;

    public void route(String flagKey, String paramsJson) {
        synchronized (lock) {

            LogUtil.error("flageKey:  "+flagKey+"json:"+paramsJson);
            PageEntry entry = findPage(flagKey);
            // An unknown flag key does nothing.
            if (entry != null) {
                Intent intent = new Intent();
                if (entry.type == 0) {
                    // openActivity and openNativeWebView look the entry up again by the same flag
                    // key.
                    openActivity(flagKey, paramsJson);
                } else if (entry.type == 1) {
                    openNativeWebView(flagKey, paramsJson);
                } else if (entry.type == 2) {

                    openWebViewPage(entry, paramsJson);
                }
            }
        }
    }

    /**
     * Opens any URL in WebViewActivity without touching the route stack.
     */
    public void openWebView(String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void openWebViewPage(PageEntry entry, String json) {
        PageEntry tentry = copyPage(entry);
        // With no configured path, the URL comes from the JSON's url field, so a parameter of
        // {"url": u} opens u; bad JSON or a missing field leaves the path empty.
        if (TextUtils.isEmpty(tentry.androidPath)) {
            try {
                JSONObject jObject = new JSONObject(json);
                tentry.androidPath =   jObject.getString("url");
            } catch (Exception e) {

            }
        }
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(FLAG_KEY,tentry.flagKey);
        intent.putExtra(ROUTE_KEY,tentry.routeKey);
        intent.putExtra("url", tentry.androidPath);
        context.startActivity(intent);
    }

    public void openNativeWebView(String flagKey, String json) {
        PageEntry entry = findPage(flagKey);
        Intent intent = new Intent();
        intent.setClass(context, NativeWebViewActivity.class);
        intent.putExtra(FLAG_KEY, entry.flagKey);
        intent.putExtra(ROUTE_KEY, entry.routeKey);
        intent.putExtra(NativeWebViewActivity.URL_KEY, "file:///android_asset/hybrid/html/" + entry.androidPath);
        // The raw JSON goes along as the page parameter, later passed to pageonload and
        // onLoadDelay.
        intent.putExtra(PARAMETER_KEY, json);
        context.startActivity(intent);
    }

    public void openActivity(String flagKey, String json) {
        PageEntry entry = findPage(flagKey);
        Intent intent = new Intent();
        // For type 0, androidPath holds the fully qualified activity class name.
        intent.setClassName(context, entry.androidPath);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jBean = new JSONObject(json);
                Iterator<String> it = jBean.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jBean.get(key);
                    // Keys found in the entry's params are renamed before use; with params
                    // {id=orderId}, the JSON {"id":"5"} adds the extra orderId = "5".
                    if (entry.params != null
                            && entry.params.containsKey(key)) {
                        key = entry.params.get(key);
                    }
                    // Each value is added as the extra type matching its Java type, and a value
                    // matching no branch adds no extra.
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, ((Integer) value).intValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(key, ((Double) value).doubleValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(key, ((Integer) value).floatValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(key, ((Long) value).longValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Boolean[]) {
                        intent.putExtra(key, (Boolean[]) value);
                    } else if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    } else if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable[]) value);
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                    } else if (value instanceof Parcelable[]) {
                        intent.putExtra(key, (Parcelable[]) value);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the activity still starts with whatever extras
                // were added.
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }

    private PageEntry findPage(String flagKey) {
        for (PageEntry pe : pageEntries) {
            if (pe.flagKey.equals(flagKey)) {
                return pe;
            }
        }
        return null;
    }

    /**
     * Maps a class's simple name to its configured flag key, skipping entries without a route key,
     * and returns null if none matches.
     */
    public String getFlagKey(String routeKey) {
        for (PageEntry pe : pageEntries) {
            if (!TextUtils.isEmpty(pe.routeKey)
                    && pe.routeKey.equals(routeKey)) {
                return pe.flagKey;
            }
        }
        return null;
    }

    private String getRouteKey(String flagKey) {
        for (PageEntry pe : pageEntries) {
            if (pe.flagKey.equals(flagKey)) {
                return pe.routeKey;
            }
        }
        return null;
    }

    public void routeTo(String route) {
        synchronized (lock) {
            // Empty result strings make popUntil close every page above the target without calling
            // its onRouteResult.
            popUntil(route, "", "");
        }
    }

    private LinkedList<RouteRecord> routeStack = new LinkedList<RouteRecord>();

    /**
     * Tells the top record's listener to finish, then gives route and result to the listener of
     * whichever record is last at that point, if either string is non-empty.
     */
    public void finishCurrentAndReturn(String route, String result) {
        synchronized (lock) {
            RouteRecord prev = routeStack.getLast();
            if (prev != null && prev.listener != null) {
                prev.listener.onRouteFinish();
            }
            RouteListener listener = routeStack.getLast().listener;
            if (listener != null) {
                if (!TextUtils.isEmpty(route) || !TextUtils.isEmpty(result)) {
                    listener.onRouteResult(route, result);
                }
            }
        }
    }

    // 从栈顶依次关闭页面，直到目标页面，并把结果交给目标页面
    public void popUntil(String route, String resultJson, String routeAndState) {

        synchronized (lock) {
            // Records are not removed here; each page drops its own record when destroyed. If no
            // record matches, every listener on the stack is told to finish.
            int index = routeStack.size() - 1;
            while (index >= 0) {
                RouteRecord record = routeStack.get(index);
                RouteListener listener = record.listener;
                // Matching uses routeName, which is the flag key when the record had one. With the
                // stack [home, A, B] and route home, B finishes, then A, and the walk stops at
                // home.
                if (!record.routeName.equals(route)) {
                    if (listener != null) {
                        listener.onRouteFinish();
                    }
                } else {
                    if (listener != null) {
                        // The target gets onRouteResult only when at least one string is
                        // non-empty, with resultJson as its first argument.
                        if (!TextUtils.isEmpty(resultJson)
                                || !TextUtils.isEmpty(routeAndState)) {
                            listener.onRouteResult(resultJson, routeAndState);
                        }
                    }
                    break;
                }
                index--;
            }
        }
    }

    public void goHome(int index, int toolIndex) {
        synchronized (lock) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("index", index);
                resultJson.put("sub_index", toolIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For goHome(2,1) this closes every page above home and sends home
            // {"index":2,"sub_index":1} with the state "0".
            popUntil("home", resultJson.toString(), "0");
        }
    }

    /**
     * The record is removed before onRouteFinish runs, and outside the lock, so a later
     * removeRecord for that page finds no matching top record.
     */
    public void popRouteByName(String name) {
        RouteListener listener = detachListener(name);
        if (listener != null) {
            listener.onRouteFinish();
        }
    }

    public void pushRecord(RouteRecord record) {
        synchronized (lock) {
            routeStack.add(record);
        }
    }

    /**
     * Removes the topmost record with that routeName without telling its listener.
     */
    public void removeRecordByName(String name) {
        synchronized (lock) {
            int index = routeStack.size() - 1;
            while (index >= 0) {
                RouteRecord record = routeStack.get(index);
                if (record.routeName.equals(name)) {
                    routeStack.remove(record);
                    break;
                }
                index--;
            }
        }
    }

    public void removeRecord(RouteListener listener) {
        synchronized (lock) {
            // Only the top record is checked; a listener lower in the stack leaves its record in
            // place.
            if (routeStack != null && routeStack.size() > 0) {
                int index = routeStack.size() - 1;
                if (index >= 0) {
                    RouteRecord record = routeStack.get(index);
                    if (record.listener == listener) {
                        routeStack.remove(record);
                    }
                }
            }
        }
    }

    /**
     * Removes the topmost record whose routeName matches and returns its listener, or null when
     * none matches.
     */
    public RouteListener detachListener(String name) {
        synchronized (lock) {
            int index = routeStack.size() - 1;
            while (index >= 0) {
                RouteRecord record = routeStack.get(index);
                if (record.routeName.equals(name)) {
                    routeStack.remove(record);
                    return record.listener;
                }
                index--;
            }
            return null;
        }
    }

    public void trackEvent(String eventName, String params) {
        // Non-empty params are converted from JSON to a map and sent as event attributes.
        if (!TextUtils.isEmpty(params)) {
            MobclickAgent.onEvent(context, eventName, JsonUtil.jsonToMap(params));
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }
}
