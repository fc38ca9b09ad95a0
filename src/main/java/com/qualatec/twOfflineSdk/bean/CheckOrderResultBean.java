/*
 * Check-order answer: code 6000 or 6001 and the paid orders keyed by order number.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.Map;

public class CheckOrderResultBean {
    public int code;
    public Map<String, CheckOrderResult> checkOrderMap;
}
