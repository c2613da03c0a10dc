package com.nortetra.platform.views;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.List;

/**
 * Keeps the gesture lock pattern. Only a SHA-256 hash of the pattern is stored, in the app's
 * preferences.
 */
public class LockPatternUtils {

    private static final String PREFS_NAME = "lock";

    private static final String KEY_PATTERN = "pattern";

    private final SharedPreferences prefs;

    public LockPatternUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean savedPatternExists() {
        return prefs.contains(KEY_PATTERN);
    }

    public void saveLockPattern(List<Integer> pattern) {
        prefs.edit().putString(KEY_PATTERN, hash(pattern)).commit();
    }

    /**
     * True only when a pattern is saved and the given cells, in the same order, hash to it.
     */
    public boolean checkPattern(List<Integer> pattern) {
        return hash(pattern).equals(prefs.getString(KEY_PATTERN, null));
    }

    public void clearLock() {
        prefs.edit().remove(KEY_PATTERN).commit();
    }

    private static String hash(List<Integer> pattern) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(pattern.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
