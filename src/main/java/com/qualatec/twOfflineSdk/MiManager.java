/*
 * Starts a HyDJ WeChat or Alipay repeat purchase for an order and turns the result into a
 * CallbackManager.onPayCallBack call. Success reports 9999 and any error reports 1000; both pass
 * the order number as both order arguments, plus the price held in realPrice. doMiLogin and
 * doMiInit do no payment work.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Context;

import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class MiManager {
    private static boolean isLogin=false;
    /**
     * The callbacks read this when they fire, not when doMiPay is called, so they report whatever
     * price the latest doMiPay stored.
     */
    private static  String realPrice;
    public static void doMiLogin(Activity context,final String orderNumber,final  String productCode){

    }

    /**
     * 小米支付初始化
     */
    public static void doMiInit(final Context context, final String appId,final String appKey){
        // Only prints the appId; HyDJ is initialized in MiApplication.onCreate.
        System.out.println("appId"+appId);

    }

    /**
     *
     * @param activity  上下文
     * @param orderNum  订单号
     * @param productCode  商品代码
     * @param price  真实价格
     * @param isdef  是否使用微信支付
     */

    public static void doMiPay(final Activity activity, final String orderNum, final String productCode, String price, boolean isdef){//支付结果通过接口回调
        final String orderNumber=orderNum;
        realPrice=price;
        RepeatPurchase repeatPurchase = new RepeatPurchase();
        // The SDK's order id is set to the caller's order number, so a result can be matched back
        // to it.
        repeatPurchase.setCpOrderId(orderNumber);
        repeatPurchase.setChargeCode(productCode); //商家在支付平台中设置的商品代码
        LogUtils.i("小米支付開始orderNumber："+orderNumber+" productCode:"+productCode);
        // isdef true selects wxPay and false selects aliPay; both use the same repeatPurchase and
        // the same callback codes.
        if(isdef){//微信支付
            HyDJ.getInstance().wxPay(activity, repeatPurchase, new PayResultCallback() {
                @Override
                public void onSuccess(String cpOrderId) {
                    LogUtils.i("小米微信支付成功");
                    // The cpOrderId from the SDK is ignored; the captured orderNumber is reported
                    // instead.
                    CallbackManager.onPayCallBack(9999,"支付成功",orderNumber,orderNumber,realPrice);

                }

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtils.i("小米微信支付失败code："+errCode+" msg:"+errMsg);

                    // errCode and errMsg are only logged; the caller always gets code 1000,
                    // whatever the SDK error was.
                    CallbackManager.onPayCallBack(1000,"支付失败",orderNumber,orderNumber,realPrice);

                }
            });
        }else{
            HyDJ.getInstance().aliPay(activity, repeatPurchase, new PayResultCallback() {
                @Override
                public void onSuccess(String cpOrderId) {
                    LogUtils.i("小米支付宝支付成功");
                 CallbackManager.onPayCallBack(9999,"支付成功",orderNumber,orderNumber,realPrice);

                }

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtils.i("小米支付宝支付失败code："+errCode+" msg:"+errMsg);

                    CallbackManager.onPayCallBack(1000,"支付失败",orderNumber,orderNumber,realPrice);

                }
            });
        }

    }

}
