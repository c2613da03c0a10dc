/*
 * String and number helpers for display: tolerant parsing to double, pattern-based, grouped and
 * trimmed number formatting, sign and numeric checks, and masking of phone numbers, names and ID
 * numbers. formatAmount, formatNumberTrimmed and formatDecimal2 catch their own parse errors and
 * return a fixed fallback string.
 */
package com.nortetra.platform.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金融理财Utils
 */
public class FormatUtils {

    /**
     * 安全的将字符串转化成 double
     */
    public static double parseDoubleSafe(String amount) {
        // Null, empty or unparseable text gives 0; BigDecimal accepts "1e3" but rejects "1,000",
        // which therefore also gives 0.
        double result = 0;
        try {
            if (!TextUtils.isEmpty(amount)) {
                result = new BigDecimal(amount).doubleValue();
            }
        } catch (Exception e) {

        }
        return result;
    }

   public static String formatWithPattern(double v, String pattern) {
       // Uses DecimalFormat's default half-even rounding; an invalid pattern throws
       // IllegalArgumentException to the caller.
       DecimalFormat format = new DecimalFormat(pattern);
       return format.format(v);
   }


    public static String maskPhone(String phone) {
        try {
            // Keeps the first three characters and everything from index 7, so "13812345678"
            // becomes "138****5678"; for null or shorter input substring throws, and the input
            // comes back unchanged.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        } catch (Exception e) {

        }
        return phone;
    }

    public static String formatAmount(Object object) {
        String amount = "-";
        try {
            DecimalFormat decFormat = new DecimalFormat("#,##0.00");
            decFormat.setRoundingMode(RoundingMode.FLOOR);
            // FLOOR rounding never shows more than the value holds: 9.999 gives "9.99".
            amount = decFormat.format(Double.parseDouble(String.valueOf(object)));
        } catch (Exception e) {

        }
        return amount;
    }

    public static String formatNumberTrimmed(Object object) {
        String amount = "-";
        try {
            // Gives no trailing zeros and no leading zero. 0.5 gives ".5", 1234.5 gives "1,234.5"
            // and 0 gives "0".
            DecimalFormat decFormat = new DecimalFormat("#,###.##");
            amount = decFormat.format(Double.parseDouble(String.valueOf(object)));
        } catch (Exception e) {

        }
        return amount;
    }


    public static String formatDecimal2(Object object) {
        String amount = "0.00";
        try {
            // Appending a zero leaves the value the same ("1.5" becomes "1.50", "3" becomes "3.0")
            // before parsing; the output has two decimals with default half-even rounding, and
            // "0.00" when parsing fails.
            String formatedAmount = String.valueOf(object);
            if (formatedAmount.contains("."))
                formatedAmount = formatedAmount + "0";
            else
                formatedAmount = formatedAmount + ".0";
            DecimalFormat decFormat = new DecimalFormat("#,##0.00");
            amount = decFormat.format(Double.parseDouble(formatedAmount));
        } catch (Exception e) {

        }
        return amount;
    }

    /**
     * 是否为负数
     *
     * @param amount
     * @return
     */
    public static boolean isNegative(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        // Only a leading minus counts, so "-0" is negative and " -5" is not.
        return amount.startsWith("-");
    }

    public static boolean isNumeric(String str) {
        // Optional minus, digits, an optional dot and more digits: "-12", "3." and "3.14" match,
        // while ".5", "+1" and "1e3" do not.
        String pattern = "-?[0-9]+\\.?[0-9]*";
        return str.matches(pattern);
    }

    /**
     * 屏蔽除了首位以外的部分
     *
     * @param names
     * @return
     */
    public static String maskAllButFirst(String names) {
        int length = names.length();
        StringBuffer sb = new StringBuffer();
        // Keeps the first character and writes one star for each remaining character: "Alice"
        // becomes "A****", and empty input gives empty output.
        if (length > 0) {
            sb.append(names.substring(0, 1));
            for (int i = 1; i < length; i++) {
                sb.append("*");
            }
        }
        return sb.toString();
    }


    /**
     * 屏蔽身份证号码
     * @param identityCard
     * @return
     */
    public static String maskIdCard(String identityCard) {
        int length = identityCard.length();
        StringBuffer sb = new StringBuffer();
        // Shows the first 3 and last 4 characters around 14 stars, so 15- and 18-character numbers
        // both mask to 21 characters; shorter input gives an empty string.
        if (length >= 15) {
            sb.append(identityCard.substring(0, 3));
            sb.append("**************");
            sb.append(identityCard.substring(length - 4, length));
        }
        return sb.toString();
    }

    /**
     * 去掉右边的0
     *
     * @param str
     * @return
     */
    public static String stripTrailingZeros2(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // toPlainString avoids scientific notation: "1.500" gives "1.5" and "100.00" gives
                // "100" rather than "1E+2"; empty or invalid input gives "".
                return new BigDecimal(str).stripTrailingZeros().toPlainString();
            }
        } catch (Exception e) {

        }
        return "";
    }
}
