/*
 * Called when a config sync ends, whether or not new data was fetched.
 */
package com.qualatec.twgame.Param;

public interface SyncTwgameCallback {
    void syncFinished();
}
