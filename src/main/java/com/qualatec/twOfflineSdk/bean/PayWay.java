/*
 * One pay way from the order answer. Gson fills the fields by name, so the JSON keys must be id,
 * name, feeCode and realPrice, and there are only getters.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付方式, 由下单接口的 payWays 返回
 */
public class PayWay {
    private String id;
    private String name;
    private String feeCode;
    private String realPrice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public String getRealPrice() {
        return realPrice;
    }

    // 选择框里显示的名字
    @Override
    public String toString() {
        return name;
    }
}
