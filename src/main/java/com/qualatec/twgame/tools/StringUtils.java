package com.qualatec.twgame.tools;

public class StringUtils {

    // 非空、去空格后不为空、且不是 "null"
    public static boolean isStrValid(String str) {
        return str != null && !str.trim().isEmpty() && !str.trim().equals("null");
    }
}
