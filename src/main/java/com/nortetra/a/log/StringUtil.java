/*
 * Small stateless string helpers: an MD5 hex digest, a mobile-number format check, and a colour
 * span applied to a TextView's text.
 */
package com.nortetra.a.log;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Returns null for null or empty input. Otherwise it digests the UTF-8 bytes and writes 32
     * lowercase hex digits, padding each byte to two, e.g. 0x0A becomes "0a".
     */
    public static String md5(String string) {
        String encrype = null;
        MessageDigest md = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                md = MessageDigest.getInstance("MD5");

                md.reset();
                md.update(string.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] cipher = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cipher.length; i++) {
                if (Integer.toHexString(0xFF & cipher[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & cipher[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & cipher[i]));
                }
            }
            encrype = sb.toString();
        }
        return encrype;
    }

    /**
     * 手机号码验证
     */
    public static boolean isValidPhoneNumber(String phone) {
        // After trimming, the text must be exactly 11 digits beginning with 1, e.g. "12345678901"
        // passes and a 10-digit string fails; null or empty input returns false.
        boolean isValid = false;
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.trim();
            Pattern pattern = Pattern.compile("^[1]\\d{10}$");
            Matcher matcher = pattern.matcher(phone);
            return isValid = matcher.matches();
        } else {
            return 	isValid;
        }
    }

    /**
     * Rebuilds the text from its plain string, which drops any spans already on the TextView, then
     * colours the characters from start inclusive to end exclusive. The indices must lie within
     * the text, or setSpan throws.
     */
    public static void setColorSpan(int start, int end, int color, TextView tv) {
        SpannableString sp = new SpannableString(tv.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        sp.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }
}
