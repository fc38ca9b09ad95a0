/*
 * Holds the game's pay callback and the context of the latest order, and turns each pay result
 * into PayResultBean JSON for that callback. Results 9999 and 2000 also remove the order from the
 * pending list that checkOrder queries.
 */
package com.qualatec.twOfflineSdk.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.tools.LogUtils;

public class CallbackManager {
    /**
     * Only one callback is kept, so results go to whichever order most recently called
     * setPayCallback.
     */
    private static TwOfflineCallback payCallback;
    private static Context payContext;

    /**
     * 保存当前支付的回调
     */
    public static void setPayCallback(Context context, TwOfflineCallback callback) {
        payContext = context;
        payCallback = callback;
    }

    /**
     * Must follow setPayCallback, since payCallback and payContext are used without a null check.
     * The bean's orderId is cpOrderId, while orderId and price are only logged.
     */
    public static void onPayCallBack(int code, String msg, String orderId, String cpOrderId, String price) {
        LogUtils.i("支付结果code：" + code + " msg:" + msg + " cpOrderId:" + cpOrderId + " price:" + price);
        // 支付成功或取消后订单不再待查
        if (code == 9999 || code == 2000) {
            TwOfflineSDK.removePendingOrder(payContext, cpOrderId);
        }
        PayResultBean bean = new PayResultBean();
        bean.code = code;
        bean.msg = msg;
        bean.orderId = cpOrderId;
        payCallback.onResponse(code, new Gson().toJson(bean));
    }
}
