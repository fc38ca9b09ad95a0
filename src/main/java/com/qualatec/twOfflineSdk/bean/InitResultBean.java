/*
 * Init answer: 4000 when the proxy initialised and 4001 when it threw.
 */
package com.qualatec.twOfflineSdk.bean;

public class InitResultBean {
    public int code;
}
