// Stand-in for the game engine's globals: holds the engine's current activity, set by the host.
package com.cydevan.fusion;

import android.app.Activity;

public class Globals {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }
}
