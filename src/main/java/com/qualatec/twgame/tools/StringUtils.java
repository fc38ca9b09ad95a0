/*
 * String checks; a string made only of spaces counts as invalid.
 */
package com.qualatec.twgame.tools;

public class StringUtils {

    // 非空且去空格后不为空
    public static boolean isStrValid(String str) {
        return str != null && !str.trim().isEmpty();
    }
}
