/* Stand-in for the LianLian pay SDK's ResultChecker: holds the MD5 key of the order being paid. */
package com.yintong.pay.utils;

public class ResultChecker {
    public static String md5_key;
}
