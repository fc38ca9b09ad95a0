/*
 * Pay result built by CallbackManager, whose orderId is the game's own order number.
 */
package com.qualatec.twOfflineSdk.bean;

public class PayResultBean {
    public int code;
    public String msg;
    public String orderId;
}
