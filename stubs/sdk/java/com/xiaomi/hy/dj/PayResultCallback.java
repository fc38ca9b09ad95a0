// Stand-in for the Xiaomi payment SDK's pay result callback.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String cpOrderId);

    void onError(int errCode, String errMsg);
}
