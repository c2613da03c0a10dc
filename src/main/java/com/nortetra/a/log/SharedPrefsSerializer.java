/*
 * Persists arbitrary objects in the private preferences file "SerializableUtil". saveObject
 * Java-serializes the object and stores the bytes as an uppercase hex string under the caller's
 * key, and loadObject reverses those steps. Both calls must use the same key, and the stored class
 * must still be loadable and compatible when it is read back.
 */
package com.nortetra.a.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPrefsSerializer {

    /**
     * The object must be Serializable; otherwise writeObject throws, the exception is printed and
     * nothing is stored. commit writes synchronously.
     */
    public static void saveObject(Context context, String key, Object object) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("SerializableUtil", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();

            editor.putString(key, bytesToHex(bos.toByteArray()));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two uppercase digits per byte, e.g. -1 masks to 255 and gives "FF", and 5 gives "05".
     * Null input returns null, and an empty array returns an empty string.
     */
    public static String bytesToHex(byte[] b) {
        if (b == null)
            return null;
        if (b.length == 0)
            return "";
        StringBuffer sb = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            String s = Integer.toHexString(0xFF & b[i]);
            if (s.length() < 2) {
                sb.append(0);
            }
            sb.append(s.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Returns null when the key is absent, the stored string is empty, or deserialization fails.
     * Each call logs the key at error level.
     */
    public static Object loadObject(Context context, String key) {
        LogUtil.error("readObjectFromSharedPreferences : " + key);
        Object obj = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences("SerializableUtil", Context.MODE_PRIVATE);
            if (prefs.contains(key)) {
                String mObjectStr = prefs.getString(key, "");
                if (!TextUtils.isEmpty(mObjectStr)) {
                    byte[] mobjectByte = hexToBytes(mObjectStr);

                    ByteArrayInputStream bis = new ByteArrayInputStream(mobjectByte);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    obj = ois.readObject();
                    ois.close();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads pairs of characters, high digit first, e.g. "0A" gives 10; an odd trailing character
     * is ignored. Only uppercase digits, as bytesToHex writes them, are recognized.
     */
    public static byte[] hexToBytes(String str) {
        int l = str.length() / 2;
        byte[] data = new byte[l];
        char[] ch = str.toCharArray();
        for (int i = 0; i < l; i++) {
            data[i] = (byte) ((hexCharValue(ch[(i * 2)]) << 4) | hexCharValue(ch[(i * 2 + 1)]));
        }
        return data;
    }

    private static byte hexCharValue(char ch) {
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

}
