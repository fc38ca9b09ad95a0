// Stand-in for the Xiaomi ad SDK's entry: init succeeds when an app id is given.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        if (appId != null && !appId.isEmpty()) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }
}
