/*
 * One paid order in a check result, holding the pay code the order was placed with.
 */
package com.qualatec.twOfflineSdk.bean;

public class CheckOrderResult {
    public String payCode;

    @Override
    public String toString() {
        return "payCode=" + payCode;
    }
}
