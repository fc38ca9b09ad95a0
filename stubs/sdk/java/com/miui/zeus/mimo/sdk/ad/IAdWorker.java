// Stand-in for the Xiaomi ad SDK's interstitial worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String positionId);

    void show();

    void recycle();
}
