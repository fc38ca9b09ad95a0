/*
 * Builds and sends behaviour reports. Each report carries the module id, an id kept per install in
 * SharedPreferences, the channel id from TwOfflineSDK, the current time and then the caller's own
 * fields. The report is posted as JSON on a new thread to the BehaviorServer address read from
 * TwGameSetting.xml in assets.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.tools.Tools;

import java.util.Map;
import java.util.UUID;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * 设备唯一id, 第一次生成后保存
     */
    public static String getUserId(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("QualatecUser", Context.MODE_PRIVATE);
        String uniqueId = sp.getString("uniqueId", "");
        // The default "" means no id has been stored yet. The first call creates a random UUID and
        // saves it, and later calls return that same value until the app's data is cleared.
        if (uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString();
            sp.edit().putString("uniqueId", uniqueId).apply();
        }
        return uniqueId;
    }

    /**
     * 上报用户行为
     */
    public static void getQualatecUserBehavior(Activity activity, final String moduleId, JsonObject json) {
        try {
            final JsonObject body = new JsonObject();
            body.addProperty("moduleid", moduleId);
            body.addProperty("userid", getUserId(activity));
            body.addProperty("channelid", TwOfflineSDK.getChannelId());
            body.addProperty("time", System.currentTimeMillis());
            // The caller's fields are added after the fixed ones. JsonObject.add replaces an
            // existing key, so a "time" or "userid" field in json overrides the value set above.
            for (Map.Entry<String, JsonElement> item : json.entrySet()) {
                body.add(item.getKey(), item.getValue());
            }
            final String url = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "BehaviorServer");
            // The post runs off the calling thread and its answer is only logged, so the caller
            // never learns whether the report arrived.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answer = HttpAsyncTaskUtil.post(url, "application/json", body.toString());
                    Log.d(TAG, "行为上报 " + moduleId + " 结果: " + answer);
                }
            }).start();
        } catch (Exception e) {
            // Only failures while building the body or starting the thread end up here. An
            // exception inside the thread's run is not caught by this block.
            Log.e(TAG, "行为上报失败 " + moduleId, e);
        }
    }
}
