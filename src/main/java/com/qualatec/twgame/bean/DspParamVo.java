/*
 * Parameters of one dsp: its id and class name, each with a getter and setter; the id field is
 * also public, so it can be set directly.
 */
package com.qualatec.twgame.bean;

public class DspParamVo {
    public String dsp_id;
    private String dsp_class;

    public String getDsp_id() {
        return dsp_id;
    }

    public void setDsp_id(String dsp_id) {
        this.dsp_id = dsp_id;
    }

    public String getDsp_class() {
        return dsp_class;
    }

    public void setDsp_class(String dsp_class) {
        this.dsp_class = dsp_class;
    }
}
