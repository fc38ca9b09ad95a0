/*
 * Exit answer sent as JSON; TwOfflineSDK.destory always sets its code to 5000.
 */
package com.qualatec.twOfflineSdk.bean;

public class ExitResultBean {
    public int code;
}
