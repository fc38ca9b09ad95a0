/*
 * One position entry: a position id and a level number, both held as strings rather than numbers.
 */
package com.qualatec.twgame.bean;

public class AggregationAdListPositionData {
    private String positionid;
    private String levelnum;

    public String getPositionid() {
        return positionid;
    }

    public String getLevelnum() {
        return levelnum;
    }
}
