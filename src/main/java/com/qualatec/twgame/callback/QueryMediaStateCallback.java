/*
 * Answers a media-state query with a single true or false value.
 */
package com.qualatec.twgame.callback;

public interface QueryMediaStateCallback {
    void isMedialState(boolean state);
}
