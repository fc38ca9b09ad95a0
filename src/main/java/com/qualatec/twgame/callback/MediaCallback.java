/*
 * Receives video ad events: load failure, reward, exposure, close and click, plus an optional
 * notice about switching to native.
 */
package com.qualatec.twgame.callback;

public interface MediaCallback {
    void onMediaPreparedFailed(String message);

    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();

    // 是否换成聚合原生广告，平台不报告时不用实现
    default void onChangeNativeAD(boolean isChange) {
    }
}
