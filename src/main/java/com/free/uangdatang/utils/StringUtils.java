/*
 * Small string helpers: a null-or-empty check and money formatting with dots as thousands
 * separators.
 */
package com.free.uangdatang.utils;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 金额千位用点分隔：1500000 -> 1.500.000
     */
    public static String replaceMoney(long money) {
        // Locale.GERMANY gives '.' as the grouping separator, and negative amounts keep their
        // sign, so -1500 becomes -1.500.
        return String.format(Locale.GERMANY, "%,d", money);
    }
}
