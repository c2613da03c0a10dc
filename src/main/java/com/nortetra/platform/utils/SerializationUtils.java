/*
 * Turns a Serializable object into a URL-encoded text string and back. Java serialization writes
 * bytes, ISO-8859-1 maps each byte to exactly one character and back without loss, and URL
 * encoding leaves only plain text, which SharedPrefsUtils stores. Both methods must use the same
 * charsets, in reverse order of each other, for the round trip to work.
 */
package com.nortetra.platform.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 序列化涉及到的工具类
 *
 */
public class SerializationUtils {

    /**
     * 序列化对象为字符串
     *
     * @param object
     * @return
     * @throws IOException
     */
    public static String serializeToString(Serializable object)
            throws IOException {
        // A null object gives null, and deserializeFromString returns null for null or empty
        // input, so null round-trips.
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        String result = byteArrayOutputStream.toString("ISO-8859-1");
        String value = URLEncoder.encode(result, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return value;
    }

    /**
     * 将字符串反序列化为对象
     *
     * @param value
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Serializable deserializeFromString(String value) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(value))
            return null;
        // URL decoding comes first and the byte conversion second, undoing serializeToString's
        // steps in reverse; text not made by serializeToString fails in decoding or in readObject.
        String keyUrlDecodeValue = URLDecoder.decode(value, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                keyUrlDecodeValue.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Serializable object = (Serializable) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return object;
    }

}
