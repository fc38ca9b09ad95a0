/*
 * Helpers for the pay SDK. The asset config lookup is handed to the twgame Tools method of the
 * same name, and ToObject parses JSON into the given class with a new Gson.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

import com.google.gson.Gson;

public class Tools {
    /**
     * 读取assets下配置文件的参数
     */
    public static String getValueFromAssetsByParamName(Context context, String fileName, String paramName) {
        return com.qualatec.twgame.tools.Tools.getValueFromAssetsByParamName(context, fileName, paramName);
    }

    public static <T> T ToObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
