/*
 * Hands a native ad result back to the caller as one string.
 */
package com.qualatec.twgame.callback;

public interface NativeCallback {
    // resultStr 是 NativeData 的 JSON
    void resultData(String resultStr);
}
