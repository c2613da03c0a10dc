/*
 * Reads the default display's width and height in pixels through WindowManager, and lowercases
 * ASCII letters while leaving every other character as it is.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关的工具类
 */
public class DisplayUtils {
    /**
     * 屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    //大写转小写
    public static String toLowerCaseAscii(String str) {
        StringBuffer sb = new StringBuffer();
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Only A to Z are shifted, by the fixed distance 'a' - 'A', independent of locale, so
            // "AbÉ" becomes "abÉ" where String.toLowerCase could also change non-ASCII letters.
            if (c[i] >= 'A' && c[i] <= 'Z') {
                sb.append((char) (c[i] + ('a' - 'A')));
            } else {
                sb.append(String.valueOf(c[i]));
            }
        }
        return sb.toString();
    }
}
