// Stand-in for the Xiaomi payment SDK: answers unpaid unless a test sets it to pay.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class HyDJ {
    private static final HyDJ instance = new HyDJ();
    private static boolean pays = false;

    public static void setPaysForTest(boolean value) {
        pays = value;
    }

    public static void init(Application app, String appId, String appKey, InitCallback callback) {
        if (appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty()) {
            callback.onInitCompleted();
        } else {
            callback.onInitFail("appId or appKey missing");
        }
    }

    public static HyDJ getInstance() {
        return instance;
    }

    public void onTerminate(Application app) {
    }

    public void onMainActivityCreate(Activity activity) {
    }

    /**
     * Unlike the real SDK, no payment screen opens and the activity is ignored; the result comes
     * at once from the pays flag.
     */
    public void wxPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("wxPay", purchase, callback);
    }

    public void aliPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("aliPay", purchase, callback);
    }

    private void pay(String way, RepeatPurchase purchase, PayResultCallback callback) {
        System.out.println("xiaomi pay <- " + way + " " + purchase.getCpOrderId() + " " + purchase.getChargeCode());
        if (pays) {
            callback.onSuccess(purchase.getCpOrderId());
        } else {
            callback.onError(-18006, "unpaid");
        }
    }
}
