/*
 * Routes a channel pay request by numeric pay-way id to MiManager and maps pay-way ids to drawable
 * icons. Id 100038 pays by WeChat and 100040 by Alipay; any other id, or one that fails to parse,
 * reports code 1000 through CallbackManager. Among the lifecycle hooks, only onCreate does work,
 * forwarding main activity creation to HyDJ, while launch and init defer to BaseProxy.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.xiaomi.hy.dj.HyDJ;

public class QualatecProxy extends BaseProxy {
    @Override
    public void channelPay(final PayWay payWay, String orderNumber,final Activity context) {
        LogUtils.i("进行渠道支付");
        try {
            // A non-numeric id, for example "abc", makes parseInt throw NumberFormatException,
            // which the catch below turns into a 1000 failure callback.
            int payId=Integer.parseInt(payWay.getId());
            switch (payId){
                case 100038://微信支付
                    MiManager.doMiPay(context, orderNumber, payWay.getFeeCode(), payWay.getRealPrice(), true);

                    break;
                case 100040://支付宝支付
                    MiManager.doMiPay(context, orderNumber, payWay.getFeeCode(), payWay.getRealPrice(), false);
                    break;
                default:
                    // Any unknown id, such as 100008, still produces a failure callback, so the
                    // caller always hears back.
                    LogUtils.i("payId is not correct:"+payId);
                    CallbackManager.onPayCallBack(1000,"支付失败",orderNumber,orderNumber,payWay.getRealPrice());


            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i("支付失败");
            CallbackManager.onPayCallBack(1000,"支付失败",orderNumber,orderNumber,payWay.getRealPrice());
        }


    }

    @Override
    public int getPayIconByType(Context mContext,String id) {
        // Ids 100008, unknown ids and unparseable ids all resolve to tw_xmzf; only 100038 and
        // 100040 get their own icons.
        int icon;
        try {
            int payId=Integer.parseInt(id);
            switch (payId) {
                case 100008://小米支付
                    icon=Resource.getDrawable(mContext,"tw_xmzf");
                    break;
                case 100038://微信支付;
                    icon=Resource.getDrawable(mContext,"tw_wxzf");
                    break;
                case 100040://支付宝支付
                    icon=Resource.getDrawable(mContext,"tw_alipay");
                    break;
                default:
                    icon=Resource.getDrawable(mContext,"tw_xmzf");
            }
        }catch (Exception e){
            icon=Resource.getDrawable(mContext,"tw_xmzf");
        }
        return icon;
    }

    @Override
    public void launch(Application application) {
        super.launch(application);

    }

    @Override
    public void init(Activity activity, String  params) {
        super.init(activity, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Gives HyDJ the main activity on creation; the other lifecycle hooks are empty and pass
        // nothing to the SDK.
        HyDJ.getInstance().onMainActivityCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

}
