/*
 * Describes one ad position as plain strings (id, rate, effective and expiry times, bid, display
 * time) plus its group and its list of candidate dsps. Only the candidate list and the chosen dsp
 * can be changed after the object is built. The list keeps every candidate, while the chosen dsp
 * holds the single pick.
 */
package com.qualatec.twgame.bean;

import java.util.List;

public class PositionVo {
    private String tw_pid;
    private Psets psets;
    private String rate;
    private String efftime;
    private String exptime;
    private String bid;
    private String displayTime;
    private List<DspVo> dsps;
    // PositionManager.calcDsp 选出的 dsp，不参与序列化
    private transient DspVo dsp;

    public String getTw_pid() {
        return tw_pid;
    }

    public Psets getPsets() {
        return psets;
    }

    public String getRate() {
        return rate;
    }

    public String getEfftime() {
        return efftime;
    }

    public String getExptime() {
        return exptime;
    }

    public String getBid() {
        return bid;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public List<DspVo> getDsps() {
        return dsps;
    }

    public void setDsps(List<DspVo> dsps) {
        this.dsps = dsps;
    }

    public DspVo getDsp() {
        return dsp;
    }

    public void setDsp(DspVo dsp) {
        this.dsp = dsp;
    }
}
