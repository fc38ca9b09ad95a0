/*
 * Login answer: 3000 when the server replied and 3001 when it did not.
 */
package com.qualatec.twOfflineSdk.bean;

public class LoginResultBean {
    public int code;
}
