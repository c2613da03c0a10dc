/* Stand-in for the LianLian pay SDK's MD5 signer: lower-case hex MD5 of "content&key=KEY" in UTF-8. */
package com.yintong.pay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Algorithm {
    private static final Md5Algorithm instance = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return instance;
    }

    public String sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((content + "&key=" + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
