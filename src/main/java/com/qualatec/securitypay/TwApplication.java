/*
 * An Application subclass that adds nothing to the platform's Application.
 */
package com.qualatec.securitypay;

public class TwApplication extends android.app.Application {
}
