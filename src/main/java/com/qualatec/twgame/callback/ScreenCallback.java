/*
 * Receives screen ad events: load failure with a message, exposure, close and click.
 */
package com.qualatec.twgame.callback;

public interface ScreenCallback {
    void onScreenPreparedFailed(String message);

    void onScreenExposure();

    void onScreenClosed();

    void onScreenClicked();
}
