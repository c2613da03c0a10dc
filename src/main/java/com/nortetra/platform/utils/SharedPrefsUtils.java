/*
 * Thin wrappers over app-private SharedPreferences files named by the caller. Each call opens the
 * file again, and writes go through an editor committed synchronously. Objects are stored as
 * strings made by SerializationUtils, so a key written with putObject must be read with getObject.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.Serializable;

/**
 * SharedPreferences util
 */
public class SharedPrefsUtils {

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String prefsName) {
        SharedPreferences prefs = getPrefs(context, prefsName);
        return prefs.edit();
    }

    public static void remove(Context context, String prefsName, String key) {
        SharedPreferences.Editor editor = getEditor(context, prefsName);
        editor.remove(key);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public static void putObject(Context context, String prefsName, String key, Serializable object) {
        SharedPreferences.Editor editor = getEditor(context, prefsName);
        try {
            // A null object serializes to null, and putString with a null value removes the key;
            // if serialization throws, the commit still runs with nothing changed.
            editor.putString(key, SerializationUtils.serializeToString(object));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    public static Serializable getObject(Context context, String prefsName, String key) {
        SharedPreferences prefs = getPrefs(context, prefsName);
        // A missing key gives null, which deserializes to null; read or class errors are printed
        // and also return null.
        String value = prefs.getString(key, null);
        Serializable object = null;
        try {
            object = SerializationUtils.deserializeFromString(value);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }
    public static void putBoolean(Context context,String prefsName,String key,boolean value){
        SharedPreferences.Editor editor = getEditor(context, prefsName);
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getBoolean2(Context context, String prefsName, String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs(context, prefsName);
        return prefs.getBoolean(key,defaultValue);
    }
    public static int getInt2(Context context, String prefsName, String key, int defaultValue) {
        SharedPreferences prefs = getPrefs(context, prefsName);
        return prefs.getInt(key,defaultValue);
    }
}
