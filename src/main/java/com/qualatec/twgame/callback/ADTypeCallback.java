/*
 * Reports an ad type to the caller as a single integer.
 */
package com.qualatec.twgame.callback;

public interface ADTypeCallback {
    void resultAdType(int typeId);
}
