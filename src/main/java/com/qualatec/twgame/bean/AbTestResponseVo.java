/*
 * Holds an ab-test reply: a status code and the list of ad positions it carries.
 */
package com.qualatec.twgame.bean;

import java.util.List;

public class AbTestResponseVo {
    private int code;
    private List<PositionVo> positions;

    public int getCode() {
        return code;
    }

    public List<PositionVo> getPositions() {
        return positions;
    }
}
