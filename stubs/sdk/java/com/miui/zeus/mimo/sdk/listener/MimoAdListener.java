// Stand-in for the Xiaomi ad SDK's interstitial listener.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdLoaded(int num);

    void onStimulateSuccess();
}
