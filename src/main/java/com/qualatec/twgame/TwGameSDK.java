/*
 * Game-facing facade of the ad SDK: almost every call goes unchanged to TwGameSDKImpl.
 * init(activity, userId) starts the game side, while init(activity) fetches the game setting from
 * the server and passes the answer to TwGameSDKImpl.parseGameSetting. Native ad exposure and click
 * share one TwGameSDKImpl call with type 1 or 2, the same numbers UploadLogs uses for its log
 * types.
 */
package com.qualatec.twgame;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.sdk.TwGameSDKImpl;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

// 游戏调用的广告 SDK 入口
public class TwGameSDK {

    /**
     * The two init overloads do different jobs. This one only calls TwGameSDKImpl.initGame with
     * the user id.
     */
    public static void init(Activity activity, String userId) {
        TwGameSDKImpl.initGame(activity, userId);
    }

    // 获取游戏配置
    public static void init(Activity activity) {
        LogUtils.i("获取游戏配置");
        // Sets the same shared request context as VersionManager.getVersion, so whichever of the
        // two runs last decides it.
        HttpAsyncTaskUtil.context = activity.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("appid", GameConstant.AppId);
        params.put("channelid", GameConstant.CId);
        HttpAsyncTaskUtil.doRequest(HttpAsyncTaskUtil.TYPE_SETTING, params, new HttpTaskCallback() {
            @Override
            public void responseData(String contents) {
                // The raw answer is passed on; parsing and any failure handling are left to
                // parseGameSetting.
                TwGameSDKImpl.parseGameSetting(contents);
            }
        });
    }

    public static void queryMediaState(int mediaPostion, QueryMediaStateCallback callback) {
        TwGameSDKImpl.queryMediaState(mediaPostion, callback);
    }

    public static void showScreenView(ScreenCallback callback, int screenViewPosition) {
        TwGameSDKImpl.showScreenView(callback, screenViewPosition);
    }

    public static void showMedia(MediaCallback callback, int mediaPostion) {
        TwGameSDKImpl.showMedia(callback, mediaPostion);
    }

    public static void showNativeAD(NativeCallback callback, int nativePosition) {
        TwGameSDKImpl.showNativeAd(callback, nativePosition);
    }

    /**
     * Position, gravity, centring and left margin pass through unchanged; hideBanner takes the
     * same position number.
     */
    public static void showBanner(BannerCallback callback, int bannerPosition, int gravity, boolean isCenterHorizontal, int marginLeft) {
        TwGameSDKImpl.showBanner(callback, bannerPosition, gravity, isCenterHorizontal, marginLeft);
    }

    public static void hideBanner(int bannerPosition) {
        TwGameSDKImpl.hideBanner(bannerPosition);
    }

    public static void adType(Activity activity, ADTypeCallback callback) {
        TwGameSDKImpl.getAdType(activity, callback);
    }

    public static void onExposuredNativeAD(View view) {
        // Exposure reuses the click entry point with type 1, while onClickNativeAD passes 2.
        TwGameSDKImpl.onClickNativeAD(view, 1);
    }

    public static void onClickNativeAD(View view) {
        TwGameSDKImpl.onClickNativeAD(view, 2);
    }
}
