/*
 * One dsp candidate for a position: its id and a parameter string.
 */
package com.qualatec.twgame.bean;

public class DspVo {
    private String dsp_id;
    private String dsp_param;

    public String getDsp_id() {
        return dsp_id;
    }

    public String getDsp_param() {
        return dsp_param;
    }
}
