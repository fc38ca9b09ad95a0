// Stand-in for the Xiaomi payment SDK's init callback.
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitFail(String msg);

    void onInitCompleted();
}
