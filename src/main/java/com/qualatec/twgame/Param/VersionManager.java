/*
 * Checks for a newer ad config. It sends the cached version with the app and channel ids and, on
 * success, stores the new config under NewVersionData together with its version in the
 * GameAdVersion preferences.
 */
package com.qualatec.twgame.Param;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class VersionManager {
    public static final String md5Key = "twgame-abtest-md5";

    // 向服务器要新的广告配置并缓存；无论结果如何都回调 syncFinished，缓存的配置照样能用
    public static void getVersion(Activity activity, final SyncTwgameCallback callback) {
        // The shared request context is set before doRequest. The application context is used
        // because it outlives the activity.
        HttpAsyncTaskUtil.context = activity.getApplicationContext();
        final SharedPreferences sp = activity.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE);
        // With nothing cached yet, "0" is sent as the version.
        String version = sp.getString("Version", "0");
        LogUtils.i("当前配置版本:" + version);
        Map<String, String> params = new HashMap<>();
        params.put("appid", GameConstant.AppId);
        params.put("channelid", GameConstant.CId);
        params.put("version", version);
        HttpAsyncTaskUtil.doRequest(HttpAsyncTaskUtil.TYPE_VERSION, params, new HttpTaskCallback() {
            @Override
            public void responseData(String contents) {
                LogUtils.i("version:" + contents);
                try {
                    JSONObject json = new JSONObject(contents);
                    // Only code 0 plus a data field counts as new; a missing code counts as 1. If
                    // the answer has no version, "0" is stored, so the next request again sends
                    // "0".
                    if (json.optInt("code", 1) == 0 && json.has("data")) {
                        // Data and version are written in one edit so the stored pair stays
                        // matched.
                        sp.edit().putString("NewVersionData", json.getString("data"))
                                .putString("Version", json.optString("version", "0")).apply();
                        LogUtils.i("广告配置已更新");
                    } else {
                        LogUtils.i("广告配置已是最新");
                    }
                } catch (Exception e) {
                    LogUtils.w("版本信息获取失败，使用缓存配置");
                }
                callback.syncFinished();
            }
        });
    }
}
