/*
 * Base for the channel proxy that TwOfflineSDK hands its work to. Subclasses must pay with a
 * chosen pay way, give an icon for a pay way id and take the activity lifecycle events, while
 * launch and init do nothing unless overridden.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;

/**
 * 渠道代理的基类
 */
public abstract class BaseProxy {
    public abstract void channelPay(PayWay payWay, String orderNumber, Activity context);

    /**
     * Returns a drawable resource id that TwOfflineSDK shows left of each pay way's name in the
     * chooser. The value 0 means no icon.
     */
    public abstract int getPayIconByType(Context mContext, String id);

    public void launch(Application application) {
    }

    public void init(Activity activity, String params) {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);
}
