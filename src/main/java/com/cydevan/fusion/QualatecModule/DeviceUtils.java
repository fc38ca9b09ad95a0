/*
 * Collects the phone model, OS release, screen size in pixels and SIM operator name into a JSON
 * object, then sends it as the "birddevice" behaviour report through
 * HttpUtil.getQualatecUserBehavior.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;

public class DeviceUtils {
    /**
     * 上报设备信息
     */
    public static void birddevice(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        JsonObject json = new JsonObject();
        json.addProperty("model", Build.MODEL);
        json.addProperty("osver", Build.VERSION.RELEASE);
        // Screen is written as width then height in pixels, e.g. a 1080 by 2340 display gives
        // "1080x2340".
        json.addProperty("screen", dm.widthPixels + "x" + dm.heightPixels);
        json.addProperty("operator", tm.getSimOperatorName());
        HttpUtil.getQualatecUserBehavior(activity, "birddevice", json);
    }
}
