/*
 * Defines what every ad platform adapter must provide: lifecycle hooks, back handling, and the
 * screen, media and native show calls, each given the position to fill. The gameType string is
 * stored by setGameType and, in this class, used only in log lines. Native splash, click and
 * exposure have logging defaults, so a platform without them need not override anything.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;

// 每个广告平台的基类，TwGameSDKImpl 按 gameType(dsp id) 选择平台
public abstract class ITwGameSDKBase {
    private String gameType;

    public abstract void init(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestory(Activity activity);

    public abstract void onBackPressed();

    public abstract void showScreenView(ScreenCallback callback, PositionVo positionVo);

    public abstract void showMedia(MediaCallback callback, PositionVo positionVo);

    public abstract void showNativeAD(NativeCallback callback, PositionVo positionVo);

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Reads the position id for the log, so it expects a non-null position.
     */
    public void flashNativeAD(PositionVo positionVo) {
        LogUtils.i("该平台没有原生开屏广告 gameType:" + gameType + ",position:" + positionVo.getTw_pid());
    }

    public void onClickNativeAD(View view) {
        LogUtils.i("该平台没有原生广告点击 gameType:" + gameType);
    }

    public void onExposuredNativeAD(View view) {
        LogUtils.i("该平台没有原生广告曝光 gameType:" + gameType);
    }
}
