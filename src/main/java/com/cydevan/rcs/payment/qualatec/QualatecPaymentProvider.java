/*
 * Bridges a native purchase request to the offline payment SDK and reports the result back to
 * native code. initialize must run first, because it stores the handle that every purchaseResponse
 * call passes back. purchase moves to the UI thread and chooses TwOfflineSDK.pay or
 * TwOfflineSDK.order by pay code. Each SDK callback parses the JSON result, maps its code to a
 * PurchaseStatus and hands status and order id to purchaseResponse. On success, only the pay path
 * also posts a "birdrecharge" behavior event carrying the sku and order number.
 */
package com.cydevan.rcs.payment.qualatec;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.QualatecModule.HttpUtil;
import com.cydevan.rcs.payment.Payment;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

public class QualatecPaymentProvider
{
    private static final String TAG = "### QualatecPaymentProvider";
    /**
     * Gates only output sent through log(); the Log.d calls tagged "OSS" below print regardless.
     */
    private static final boolean ENABLE_LOGGING = true;

    static void log(String msg)
    {
        if (ENABLE_LOGGING) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Shared by every callback from both branches; it stays 0 until initialize runs, and 0 is then
     * what purchaseResponse receives.
     */
    static long classHandle = 0;

    /**
     * Stores the native handle used for purchase responses.
     */
    public static void initialize(long classHandle)
    {
        log("initialize payment provider");
        QualatecPaymentProvider.classHandle = classHandle;
    }

    /**
     * Makes a purchase with this payment method on the UI thread.
     */

    public static void purchase(String sku, String orderNumber)
    {
        // Copied into final locals so the anonymous Runnable and the SDK callbacks can capture
        // them.
        final String payCode = sku;
        final String order = orderNumber;
        // This activity is reused for the behavior report, while the SDK calls fetch
        // Globals.getActivity() again when they run.
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Exactly two pay codes go through TwOfflineSDK.order; every other code goes
                // through TwOfflineSDK.pay, and only that branch sends the behavior report on
                // success.
                if (!"14010039".equals(payCode) && !"14010040".equals(payCode))
                {
                    TwOfflineCallback qualatecCallback = new TwOfflineCallback() {
                        public void onResponse(int i, String s) {
                            // The int argument i is ignored; the whole result comes from the JSON
                            // string s.
                            PayResultBean payResultBean = (PayResultBean) Tools.ToObject(s, PayResultBean.class);
                            Payment.PurchaseStatus purchaseStatus = null;
                            // For example, code 9999 gives SUCCESS, 2000 gives CANCELED, and
                            // anything else, such as 1000, gives FAILED with the SDK message
                            // logged.
                            switch (payResultBean.code) {
                                case 9999:
                                    purchaseStatus = Payment.PurchaseStatus.SUCCESS;
                                    log("transaction succeeded: " + payResultBean.orderId);
                                    break;
                                case 2000:
                                    purchaseStatus = Payment.PurchaseStatus.CANCELED;
                                    log("transaction canceled " + payResultBean.orderId);
                                    break;
                                default:
                                    purchaseStatus = Payment.PurchaseStatus.FAILED;
                                    log("transaction failed: " + payResultBean.orderId + ", message: " + payResultBean.msg);
                            }

                            // This runs after the status logs, so those may print null, but native
                            // code always receives a non-null id, empty when the SDK sent none.
                            if (payResultBean.orderId == null) {
                                log("TwOfflineCallback: Error, payResultBean.orderId is NULL");
                                payResultBean.orderId = "";
                            }


                            Log.d("OSS","txh---> TwOfflineCallback 0");

                            //上报信息
                            if(purchaseStatus == Payment.PurchaseStatus.SUCCESS) {
                                // The report is sent before purchaseResponse, and any exception is
                                // caught here, so a failing report never stops the native
                                // callback.
                                try {
                                    Log.d("OSS", "txh---> TwOfflineCallback " + "1");
                                    JsonObject json = new JsonObject();
                                    json.addProperty("item", payCode);
                                    json.addProperty("chargeid", order);
                                    HttpUtil.getQualatecUserBehavior(activity, "birdrecharge", json);
                                } catch (Exception e) {
                                    Log.d("OSS", "txh---> TwOfflineCallback " + "ERROR");
                                    e.printStackTrace();
                                    Log.d("OSS", "txh---> TwOfflineCallback" + e.getMessage());
                                }
                            }

                            // Converts the enum into the int status that the native side expects.
                            int payment_status = purchaseStatus.intValue();
                            String check_id = payResultBean.orderId;
                            purchaseResponse(classHandle, payment_status, check_id);
                        }
                    };

                    // Pay order with the qualatec offline
                    log("QualatecPaymentProvider: make purchase payment, orderNumber: " + order);
                    TwOfflineSDK.pay(payCode, order, Globals.getActivity(), qualatecCallback);
                } else {
                    // Same code mapping and null-id handling as the pay branch, but no behavior
                    // report is sent.
                    TwOfflineCallback qualatecCallback = new TwOfflineCallback() {
                        public void onResponse(int i, String s) {
                            PayResultBean payResultBean = (PayResultBean) Tools.ToObject(s, PayResultBean.class);
                            Payment.PurchaseStatus purchaseStatus = null;
                            switch (payResultBean.code) {
                                case 9999:
                                    purchaseStatus = Payment.PurchaseStatus.SUCCESS;
                                    log("transaction succeeded: " + payResultBean.orderId);
                                    break;
                                case 2000:
                                    purchaseStatus = Payment.PurchaseStatus.CANCELED;
                                    log("transaction canceled " + payResultBean.orderId);
                                    break;
                                default:
                                    purchaseStatus = Payment.PurchaseStatus.FAILED;
                                    log("transaction failed: " + payResultBean.orderId + ", message: " + payResultBean.msg);
                            }

                            if (payResultBean.orderId == null) {
                                log("TwOfflineCallback: Error, payResultBean.orderId is NULL");
                                payResultBean.orderId = "";
                            }
                            int payment_status = purchaseStatus.intValue();
                            String check_id = payResultBean.orderId;
                            purchaseResponse(classHandle, payment_status, check_id);
                        }
                    };

                    TwOfflineSDK.order(payCode, order, "abc", Globals.getActivity(), qualatecCallback);
                }
            }
        });
    }
    /**
     * Implemented natively; receives the handle from initialize, the mapped status and the order
     * id, which is never null by this point.
     */
    native static void purchaseResponse(long classHandle, int status, String checkoutId);
}
