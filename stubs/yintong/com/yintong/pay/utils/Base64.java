/* Stand-in for the LianLian pay SDK's Base64: standard Base64 text of the bytes. */
package com.yintong.pay.utils;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
