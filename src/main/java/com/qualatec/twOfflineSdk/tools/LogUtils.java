/*
 * Writes info-level messages to the Android log under the TwOfflineSDK tag.
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TwOfflineSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
