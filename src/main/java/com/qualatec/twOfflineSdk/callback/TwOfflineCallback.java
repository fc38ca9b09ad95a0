/*
 * Single-method callback through which every pay SDK result reaches the game, as an event code
 * plus the JSON of a result bean.
 */
package com.qualatec.twOfflineSdk.callback;

public interface TwOfflineCallback {
    void onResponse(int eventCode, String json);
}
