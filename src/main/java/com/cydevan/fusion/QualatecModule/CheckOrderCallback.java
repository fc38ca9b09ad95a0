/*
 * Parses the SDK's pending-order reply into a CheckOrderResultBean. On code 6000, each pending
 * order's payCode goes to native code through QualaTec.onDropOrder. Code 6001 only logs, and any
 * other code does nothing.
 */
package com.cydevan.fusion.QualatecModule;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Map;

/**
 * Handles the result of the pending-order check started by QualaTec.checkOrder.
 */
class CheckOrderCallback implements TwOfflineCallback {

    @Override
    public void onResponse(int eventCode, String message) {
        System.out.println("onResponse result is " + message);
        CheckOrderResultBean checkOrderResultBean = Tools.ToObject(message, CheckOrderResultBean.class);
        switch (checkOrderResultBean.code) {
            case 6000:
                System.out.println("存在未完成訂單----------------");
                Map<String, CheckOrderResult> checkOrderMap = checkOrderResultBean.checkOrderMap;
                // Each map entry makes one onDropOrder call, so native code gets one call per
                // pending order. An empty map makes none.
                for (Map.Entry<String, CheckOrderResult> item : checkOrderMap.entrySet()) {
                    System.out.println(item + "   " + item.getKey() + ":" + item.getValue());
                    //在游戏中根据key的值，结合游戏进行对应弹框交互，后再把对应需要的数据作相关处理，例如补发道具
                    String key = item.getKey();
                    String payCode=item.getValue().payCode;
                    QualaTec.onDropOrder(payCode);
                }
                break;
            case 6001:
                System.out.println("不存在未完成訂單----------------");
                break;
        }
    }
}
