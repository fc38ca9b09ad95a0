/*
 * Forwards the game activity's resume, pause and destroy events to TwGameSDKImpl. The other
 * lifecycle events are received but do nothing.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydevan.fusion.Globals;
import com.qualatec.twgame.sdk.TwGameSDKImpl;

/**
 * 把游戏Activity的生命周期转给广告SDK
 */
public class QualatecActivityListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Registers itself as it is built, so Globals must already hold an activity. From then on it
     * gets callbacks for every activity of the application, not just the game's.
     */
    public QualatecActivityListener() {
        Globals.getActivity().getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TwGameSDKImpl.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TwGameSDKImpl.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TwGameSDKImpl.onDestory(activity);
    }
}
