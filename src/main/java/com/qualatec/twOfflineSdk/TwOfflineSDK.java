/*
 * Payment entry point. init records the activity and channel id and passes init to the single
 * QualatecProxy, while login and userInfo post to the pay server. order asks the server for pay
 * ways, marks the order pending and shows a chooser whose pick goes to the proxy. Pending orders
 * live in SharedPreferences as order number to pay code until a success (9999) or cancel (2000)
 * result passes through CallbackManager, and checkOrder queries the server for each one still
 * pending. Every result reaches the game as an event code plus the JSON of a result bean.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;
import com.tw.FenreVex.tools.GetOrderInfoUtil;
import com.tw.FenreVex.tools.QueryOrderResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付SDK入口, 渠道的每一步都交给 proxy
 */
public class TwOfflineSDK {
    /**
     * One proxy for the life of the process; every channel-specific step goes through it.
     */
    private static final BaseProxy proxy = new QualatecProxy();
    // 待查订单: 订单号 -> 商品代码
    private static final String PENDING = "TwOfflinePending";

    private static Activity mActivity;
    private static String mChannelId;
    /**
     * Stays "" until a login answer arrives, then holds that answer's notice field.
     */
    private static String declareMsg = "";
    /**
     * userId and channelUserId are set only by userInfo and are sent with every order. They are
     * null if no userInfo call came first.
     */
    private static String userId;
    private static String channelUserId;

    /**
     * Reports 4000 when proxy.init returns and 4001 when it throws. The callback runs before init
     * returns. The saved activity is what getCarrierPayType reads later.
     */
    public static void init(Activity activity, String channelId, TwOfflineCallback callback) {
        mActivity = activity;
        mChannelId = channelId;
        InitResultBean bean = new InitResultBean();
        try {
            proxy.init(activity, channelId);
            bean.code = 4000;
        } catch (Exception e) {
            e.printStackTrace();
            bean.code = 4001;
        }
        LogUtils.i("初始化结果：" + bean.code);
        callback.onResponse(bean.code, new Gson().toJson(bean));
    }

    public static void onCreate(Activity activity) {
        proxy.onCreate(activity);
    }

    public static void login(Activity activity, final TwOfflineCallback callback) {
        JSONObject data = new JSONObject();
        // If a put fails, the request still goes out with whatever fields were filled.
        try {
            data.put("appId", Tools.getValueFromAssetsByParamName(activity, "twOfflinePay.xml", "appId"));
            data.put("channelId", mChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpAsyncTask(activity, new MyCallBack() {
            @Override
            public void responseData(Object object) {
                LogUtils.i("登录结果：" + object);
                LoginResultBean bean = new LoginResultBean();
                // A null answer is the only failure, giving 3001. Any other answer gives 3000,
                // even when it lacks a notice (declareMsg becomes "") or is not valid JSON
                // (declareMsg keeps its old value).
                if (object == null) {
                    bean.code = 3001;
                } else {
                    bean.code = 3000;
                    try {
                        declareMsg = new JSONObject(object.toString()).optString("notice", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResponse(bean.code, new Gson().toJson(bean));
            }
        }, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.SendLoginKey);
    }

    /**
     * The ids are stored before the request is sent, so later orders use them even if this report
     * fails; the server's answer is only logged.
     */
    public static void userInfo(Activity activity, String userId, String channelUserId, String roleId) {
        TwOfflineSDK.userId = userId;
        TwOfflineSDK.channelUserId = channelUserId;
        JSONObject data = new JSONObject();
        try {
            data.put("appId", Tools.getValueFromAssetsByParamName(activity, "twOfflinePay.xml", "appId"));
            data.put("channelId", mChannelId);
            data.put("userId", userId);
            data.put("channelUserId", channelUserId);
            data.put("gameRoleId", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpAsyncTask(activity, new MyCallBack() {
            @Override
            public void responseData(Object object) {
                LogUtils.i("用户信息上报结果：" + object);
            }
        }, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.SendUserInfoKey);
    }

    public static String getDeclareMsg() {
        return declareMsg;
    }

    public static String getChannelId() {
        return mChannelId;
    }

    /**
     * Needs init to have run, since it reads the activity saved there. Returns the enum name, e.g.
     * SIM code 46001 gives "CU".
     */
    public static String getCarrierPayType() {
        return CarrierManager.getCarrierType(mActivity).name();
    }

    public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
        order(payCode, orderNumber, null, activity, callback);
    }

    public static void order(final String payCode, final String orderNumber, String memo, final Activity activity, TwOfflineCallback callback) {
        LogUtils.i("下单 payCode:" + payCode + " orderNumber:" + orderNumber);
        // The callback is stored globally before the request is made, so a new order replaces the
        // callback of any earlier one.
        CallbackManager.setPayCallback(activity, callback);
        Intent intent = new Intent();
        intent.putExtra(PayKey.OrderSerial, orderNumber);
        intent.putExtra(PayKey.GoodId, payCode);
        MyCallBack orderCallBack = new MyCallBack() {
            @Override
            public void responseData(Object object) {
                LogUtils.i("下单结果：" + object);
                List<PayWay> payWays = null;
                try {
                    if (object != null) {
                        JSONObject answer = new JSONObject(object.toString());
                        // Only an answer with code 0 and a payWays array yields pay ways. A
                        // missing answer, another code, a missing array or bad JSON leaves payWays
                        // null and ends in result 1000, with orderNumber passed as both ids.
                        if (answer.optInt("code", -1) == 0) {
                            payWays = new Gson().fromJson(answer.getJSONArray("payWays").toString(),
                                    new TypeToken<List<PayWay>>() {}.getType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payWays == null) {
                    CallbackManager.onPayCallBack(1000, "下单失败", orderNumber, orderNumber, "");
                    return;
                }
                // The order becomes pending only after the server has returned pay ways. A failed
                // order therefore never shows up in checkOrder.
                pending(activity).edit().putString(orderNumber, payCode).apply();
                showPayWays(activity, orderNumber, payWays);
            }
        };
        try {
            // An exception while building the request is handled like a missing answer, so the
            // game gets the 1000 failure at once.
            GetOrderInfoUtil.getOrderInfo(activity, intent, channelUserId, userId, memo, orderCallBack);
        } catch (JSONException e) {
            orderCallBack.responseData(null);
        }
    }

    // 选择支付方式
    private static void showPayWays(final Activity activity, final String orderNumber, final List<PayWay> payWays) {
        // Row text comes from PayWay.toString, the pay way's name, and each row gets the proxy's
        // icon for that pay way's id.
        ArrayAdapter<PayWay> adapter = new ArrayAdapter<PayWay>(activity,
                android.R.layout.select_dialog_item, android.R.id.text1, payWays) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = view.findViewById(android.R.id.text1);
                text.setCompoundDrawablesWithIntrinsicBounds(proxy.getPayIconByType(activity, getItem(position).getId()), 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, in the same order as the server's
                        // payWays list.
                        proxy.channelPay(payWays.get(which), orderNumber, activity);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Code 2000 also makes CallbackManager drop the order from the pending
                        // list.
                        CallbackManager.onPayCallBack(2000, "取消支付", orderNumber, orderNumber, "");
                    }
                })
                .show();
    }

    public static void checkOrder(final Activity activity, final TwOfflineCallback callback) {
        // Takes a snapshot of the pending orders. The counter sits in a one-element array so the
        // anonymous callbacks can increase it.
        final Map<String, ?> orders = pending(activity).getAll();
        final Map<String, CheckOrderResult> paid = new HashMap<>();
        final int[] answered = {0};
        // With nothing pending, the game gets 6001 and an empty map at once.
        if (orders.isEmpty()) {
            answerCheckOrder(callback, paid);
            return;
        }
        for (final Map.Entry<String, ?> order : orders.entrySet()) {
            MyCallBack queryCallBack = new MyCallBack() {
                @Override
                public void responseData(Object object) {
                    LogUtils.i("查询订单结果：" + order.getKey() + " " + object);
                    try {
                        // Only an answer whose JSON has paid true counts. A null answer, unpaid
                        // order or bad JSON leaves the order pending and out of the map, but it
                        // still counts as answered.
                        if (object != null && new JSONObject(object.toString()).optBoolean("paid")) {
                            CheckOrderResult result = new CheckOrderResult();
                            result.payCode = String.valueOf(order.getValue());
                            paid.put(order.getKey(), result);
                            removePendingOrder(activity, order.getKey());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    answered[0]++;
                    // The game is answered once, after the last query returns. For example, with 3
                    // pending orders of which 1 is paid, the third answer sends 6000 with one
                    // entry. If a query never answers, the game hears nothing.
                    if (answered[0] == orders.size()) {
                        answerCheckOrder(callback, paid);
                    }
                }
            };
            try {
                QueryOrderResult.getOrderInfo(activity, order.getKey(), "", queryCallBack);
            } catch (JSONException e) {
                queryCallBack.responseData(null);
            }
        }
    }

    private static void answerCheckOrder(TwOfflineCallback callback, Map<String, CheckOrderResult> paid) {
        CheckOrderResultBean bean = new CheckOrderResultBean();
        // 6000 when at least one order was paid, 6001 when none was; the map is keyed by order
        // number.
        bean.code = paid.isEmpty() ? 6001 : 6000;
        bean.checkOrderMap = paid;
        callback.onResponse(bean.code, new Gson().toJson(bean));
    }

    public static void destory(Activity activity, TwOfflineCallback callback) {
        // The proxy is torn down first, then the game always gets 5000.
        proxy.onDestroy(activity);
        ExitResultBean bean = new ExitResultBean();
        bean.code = 5000;
        callback.onResponse(bean.code, new Gson().toJson(bean));
    }

    /**
     * 订单不再待查 (支付成功或取消)
     */
    public static void removePendingOrder(Context context, String orderNumber) {
        // Does nothing if the order number is not pending.
        pending(context).edit().remove(orderNumber).apply();
    }

    /**
     * Keys are order numbers and values are pay codes, stored as strings.
     */
    private static SharedPreferences pending(Context context) {
        return context.getSharedPreferences(PENDING, Context.MODE_PRIVATE);
    }
}
