/*
 * Formats a server time given in seconds with a DateStyle pattern and the default locale: seconds
 * times 1000 give epoch milliseconds, so 86400 formats as "1970.1.2" in a UTC zone.
 */
package com.nortetra.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the server's times, which are in seconds.
 */
public class DateUtil {

    public enum DateStyle {
        YYYY_M_d_POINT("yyyy.M.d");

        private final String pattern;

        DateStyle(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    public static String format(long seconds, DateStyle style) {
        // A new SimpleDateFormat per call, since that class is not thread-safe and no instance is
        // shared.
        return new SimpleDateFormat(style.getPattern(), Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
