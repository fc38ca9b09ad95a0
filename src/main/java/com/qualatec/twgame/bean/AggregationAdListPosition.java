/*
 * Wraps a list of position entries, each pairing a position id with a level number.
 */
package com.qualatec.twgame.bean;

import java.util.List;

public class AggregationAdListPosition {
    private List<AggregationAdListPositionData> adlocation;

    public List<AggregationAdListPositionData> getAdlocation() {
        return adlocation;
    }
}
