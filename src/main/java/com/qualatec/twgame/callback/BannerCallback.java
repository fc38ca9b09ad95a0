/*
 * Receives banner events: shown, failed with a message, clicked and closed.
 */
package com.qualatec.twgame.callback;

public interface BannerCallback {
    void onAdShow();

    void onAdFailed(String message);

    void onAdclick();

    void onAdClose();
}
