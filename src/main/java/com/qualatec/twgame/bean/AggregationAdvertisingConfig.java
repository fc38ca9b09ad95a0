/*
 * Holds an aggregated ad configuration: a weekdays string, a map from position key to its
 * candidate dsp entries, a map from dsp key to that dsp's parameters, and a nested default display
 * time. Only the dsp parameter map has a setter, so it alone can be replaced after the object is
 * built; everything else is read-only once filled.
 */
package com.qualatec.twgame.bean;

import java.util.List;
import java.util.Map;

public class AggregationAdvertisingConfig {
    private String weekdays;
    private Map<String, List<DspVo>> position;
    private Map<String, DspParamVo> dsps;
    private Displaytimeconfig displaytimeconfig;

    public String getWeekdays() {
        return weekdays;
    }

    public Map<String, List<DspVo>> getPosition() {
        return position;
    }

    public Map<String, DspParamVo> getDsps() {
        return dsps;
    }

    public void setDsps(Map<String, DspParamVo> dsps) {
        this.dsps = dsps;
    }

    public Displaytimeconfig getDisplaytimeconfig() {
        return displaytimeconfig;
    }

    public static class Displaytimeconfig {
        private String defaultTime;

        public String getDefaultTime() {
            return defaultTime;
        }
    }
}
