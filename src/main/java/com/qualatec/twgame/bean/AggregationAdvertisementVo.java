/*
 * One item of a data list, with a single string field and its getter.
 */
package com.qualatec.twgame.bean;

public class AggregationAdvertisementVo {
    // 广告位列表的 JSON 数组文本
    private String adlocation;

    public String getAdlocation() {
        return adlocation;
    }
}
