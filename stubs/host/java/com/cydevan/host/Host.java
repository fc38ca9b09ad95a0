// Stand-in for the host's main loop: lets the main looper run until the game's servers fall quiet.
package com.cydevan.host;

import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

public class Host {
    /** Idles the main looper every 50 ms until no new server request for ~300 ms (at most 10 s), then once more. */
    public static void settle() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        int seen = GameServers.requestCount();
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 6; i++) {
            main.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            int now = GameServers.requestCount();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        main.idle();
    }
}
