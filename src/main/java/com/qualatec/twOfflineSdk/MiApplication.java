/*
 * Application subclass that, after the parent's startup, reads appId and appKey from
 * twOfflinePay.xml in assets and initializes HyDJ with them. It installs MultiDex while attaching
 * the base context and asks HyDJ to shut down when the application terminates.
 */
package com.qualatec.twOfflineSdk;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.qualatec.securitypay.TwApplication;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

/**
 * 在这个对象的的onCreate中进行初始化
 */
public class MiApplication extends TwApplication{
    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 初始化小米支付
         */

        String  appId = Tools.getValueFromAssetsByParamName(getBaseContext(), "twOfflinePay.xml", "appId");
        String  appKey = Tools.getValueFromAssetsByParamName(getBaseContext(), "twOfflinePay.xml", "appKey");
        // The init outcome is only logged; nothing here waits for it or retries on failure.
        HyDJ.init(this, appId, appKey, new InitCallback() {
            @Override
            public void onInitFail(String msg) {
                LogUtils.i("xm onInitFail:" + msg);

            }

            @Override
            public void onInitCompleted() {
                LogUtils.i("xm onInitCompleted");

            }
        });

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HyDJ.getInstance().onTerminate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time HyDJ.init is called.
        MultiDex.install(this);

    }
}
