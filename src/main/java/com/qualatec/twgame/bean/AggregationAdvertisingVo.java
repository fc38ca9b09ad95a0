package com.qualatec.twgame.bean;

import java.util.List;

public class AggregationAdvertisingVo {
    private List<AggregationAdvertisingvertisementVo> datalist;

    public List<AggregationAdvertisingvertisementVo> getDatalist() {
        return datalist;
    }
}
