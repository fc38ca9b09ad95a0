/*
 * Wraps the list of advertisement items carried in a data list reply.
 */
package com.qualatec.twgame.bean;

import java.util.List;

public class AggregationAdvertisingVo {
    private List<AggregationAdvertisementVo> datalist;

    public List<AggregationAdvertisementVo> getDatalist() {
        return datalist;
    }
}
