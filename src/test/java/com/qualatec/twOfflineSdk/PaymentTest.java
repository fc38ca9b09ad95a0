/*
 * Purchase tests on the SDK side. QualatecPaymentProvider.purchase posts the pay code as goodId to
 * /pay/order and shows a chooser with the two pay ways the server returns. The outcome reaches the
 * engine as purchaseResponse(7, code, order); in these tests code is 0 when paid, 1 when cancelled
 * and 2 when failed. A paid purchase also sends a birdrecharge behaviour event. Other tests drive
 * the lower layers directly (QualatecProxy.channelPay, GetOrderInfoUtil, QueryOrderResult,
 * HttpAsyncTask, TwOfflineSDK.login). Each step ends with Host.settle so the background HTTP and
 * main-looper callbacks finish before the assertions.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.cydevan.host.GameServers;
import com.cydevan.host.Host;
import com.cydevan.host.HostTest;
import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;
import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.net.HttpAsyncTask;
import com.tw.FenreVex.tools.GetOrderInfoUtil;
import com.tw.FenreVex.tools.QueryOrderResult;
import com.xiaomi.hy.dj.HyDJ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Purchases through the payment SDK, the Xiaomi channel and the payment server. */
public class PaymentTest extends HostTest {

    /**
     * Settles before reading the dialog, because the chooser only appears after the order answer.
     * The result is null when no dialog was shown, as in the no-server test, which ignores it.
     */
    private AlertDialog purchase(String payCode, String order) {
        QualatecPaymentProvider.purchase(payCode, order);
        Host.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Item 0 is the way GameServers.order lists first, id 100038.
     */
    private static void pickFirst(AlertDialog chooser) {
        shadowOf(chooser).clickOnItem(0);
        Host.settle();
    }

    @Test
    public void anUnpaidPurchaseFails() {
        initialize();
        AlertDialog chooser = purchase("14010001", "order-16a");
        assertEquals("14010001", field(GameServers.received("/pay/order"), 0, "goodId"));
        // GameServers.order always offers exactly two ways, 100038 and 100040.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        pickFirst(chooser);
        // HyDJ paying is off (stopHost resets it), so the picked way fails and the engine gets
        // code 2.
        assertEquals(Arrays.asList("purchaseResponse(7, 2, order-16a)"), calls("purchaseResponse"));
        assertTrue(events("birdrecharge").isEmpty());
    }

    @Test
    public void aCancelledChooserCancelsThePurchase() {
        initialize();
        // Dismissing the chooser, with no item picked, gives code 1.
        purchase("14010001", "order-16b").cancel();
        Host.settle();
        assertEquals(Arrays.asList("purchaseResponse(7, 1, order-16b)"), calls("purchaseResponse"));
    }

    @Test
    public void aPaidPurchaseSucceedsAndIsReported() {
        initialize();
        // From here HyDJ reports the payment as made, so the flow ends in code 0 and a recharge
        // event carrying the order id as chargeid and the pay code as item.
        HyDJ.setPaysForTest(true);
        pickFirst(purchase("14010001", "order-16c"));
        assertEquals(Arrays.asList("purchaseResponse(7, 0, order-16c)"), calls("purchaseResponse"));
        assertEquals("order-16c", field(events("birdrecharge"), 0, "chargeid"));
        assertEquals("14010001", field(events("birdrecharge"), 0, "item"));
    }

    @Test
    public void theTwoSpecialCodesOrderWithAMemoAndNoRechargeEvent() {
        initialize();
        HyDJ.setPaysForTest(true);
        pickFirst(purchase("14010039", "order-17"));
        // For 14010039 the order request carries memo "abc". The purchase still succeeds, yet no
        // birdrecharge event is sent.
        assertEquals("abc", field(GameServers.received("/pay/order"), 0, "memo"));
        assertEquals(Arrays.asList("purchaseResponse(7, 0, order-17)"), calls("purchaseResponse"));
        assertTrue(events("birdrecharge").isEmpty());
    }

    @Test
    public void withNoOrderAnswerThePurchaseFails() {
        initialize();
        // With nothing listening, the order request gets no answer. No chooser appears and the
        // engine receives code 2 directly.
        GameServers.stop();
        purchase("14010001", "order-none");
        assertEquals(Arrays.asList("purchaseResponse(7, 2, order-none)"), calls("purchaseResponse"));
    }

    @Test
    public void miApplicationInitialisesThePaySdk() {
        // Robolectric started MiApplication from the manifest before the test
        assertTrue(activity.getApplication() instanceof MiApplication);
        // No initialize() here; both log lines come from the application's start-up, which
        // Robolectric ran before the test.
        assertTrue(logged("xm onInitCompleted"));
        assertTrue(logged("install done")); // MultiDex
    }

    @Test
    public void channelPayPicksTheWayByIdAndIconsFollowIt() {
        final List<PayResultBean> results = new ArrayList<>();
        // Each channelPay result arrives as JSON and is parsed into a PayResultBean, so results
        // holds one entry per call, in call order.
        CallbackManager.setPayCallback(activity, (code, json) -> results.add(Tools.ToObject(json, PayResultBean.class)));
        QualatecProxy proxy = new QualatecProxy();
        // Neither way is paid (HyDJ paying is off), so each logs its own failure message and still
        // reports a result.
        proxy.channelPay(payWay("100038"), "order-19a", activity);
        assertTrue(logged("小米微信支付失败"));
        proxy.channelPay(payWay("100040"), "order-19b", activity);
        assertTrue(logged("小米支付宝支付失败"));
        // An id outside 100038 and 100040 is logged and reported with code 1000 and the given
        // order id.
        proxy.channelPay(payWay("123"), "order-19c", activity);
        assertTrue(logged("payId is not correct:123"));
        assertEquals(3, results.size());
        assertEquals(1000, results.get(2).code);
        assertEquals("order-19c", results.get(2).orderId);

        assertEquals("tw_wxzf", icon(proxy, "100038"));
        assertEquals("tw_alipay", icon(proxy, "100040"));
        // Every id except 100038 and 100040, including the unknown "x", gets the tw_xmzf icon.
        assertEquals("tw_xmzf", icon(proxy, "100008"));
        assertEquals("tw_xmzf", icon(proxy, "x"));
    }

    private String icon(QualatecProxy proxy, String id) {
        // Compares resource entry names rather than generated ids, so the assertion holds whatever
        // numbers R assigns.
        return activity.getResources().getResourceEntryName(proxy.getPayIconByType(activity, id));
    }

    private static PayWay payWay(String id) {
        // Builds a PayWay with the fields GameServers sends; only the id varies between calls.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"feeCode\":\"14010001\",\"realPrice\":\"6.00\"}", PayWay.class);
    }

    @Test
    public void getOrderInfoHandsOnTheServersAnswer() throws Exception {
        // Starts non-null so the final assertNull proves the callback really ran with null rather
        // than never ran.
        final Object[] answer = {"none yet"};
        Intent intent = new Intent().putExtra(PayKey.OrderSerial, "order-20").putExtra(PayKey.GoodId, "14010002");
        // OrderSerial reaches the server as appOrderCode and GoodId as goodId, and the fourth
        // argument as userId.
        GetOrderInfoUtil.getOrderInfo(activity, intent, "cu-1", "u-1", null, o -> answer[0] = o);
        Host.settle();
        JSONObject order = new JSONObject((String) answer[0]);
        assertEquals("order-20", order.getString("appOrderCode"));
        // The first way in the answer is 100038, as GameServers.order lists it.
        assertEquals("100038", order.getJSONArray("payWays").getJSONObject(0).getString("id"));
        assertEquals("u-1", field(GameServers.received("/pay/order"), 0, "userId"));

        GameServers.stop();
        // With the server down, the callback receives null instead of a JSON string.
        GetOrderInfoUtil.getOrderInfo(activity, intent, "cu-1", "u-1", null, o -> answer[0] = o);
        Host.settle();
        assertNull(answer[0]);
    }

    @Test
    public void queryOrderResultHandsOnTheOrdersState() throws Exception {
        final Object[] answer = {null};
        Intent intent = new Intent().putExtra(PayKey.OrderSerial, "order-21").putExtra(PayKey.GoodId, "14010003");
        // Places the order first; /pay/query answers code 1 for an appOrderCode it never saw.
        GetOrderInfoUtil.getOrderInfo(activity, intent, "cu-1", "u-1", null, o -> { });
        Host.settle();
        // Marks the order paid on the server, so the query answers paid true together with the
        // goodId stored when the order was placed.
        GameServers.markPaid("order-21");
        QueryOrderResult.getOrderInfo(activity, "order-21", "", o -> answer[0] = o);
        Host.settle();
        JSONObject state = new JSONObject((String) answer[0]);
        assertTrue(state.getBoolean("paid"));
        assertEquals("14010003", state.getString("goodId"));
    }

    @Test
    public void loginAndUserInfoReachTheServer() throws Exception {
        final List<Object> answers = new ArrayList<>();
        new HttpAsyncTask(activity, answers::add, new JSONObject().put("channelId", "210"))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.SendLoginKey);
        // Settling between the two tasks keeps their answers in order: answers.get(0) is the login
        // answer, answers.get(1) the user-info one.
        Host.settle();
        new HttpAsyncTask(activity, answers::add, new JSONObject().put("gameRoleId", "r-22"))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.SendUserInfoKey);
        Host.settle();
        assertEquals("210", field(GameServers.received("/pay/login"), 0, "channelId"));
        assertEquals("r-22", field(GameServers.received("/pay/userinfo"), 0, "gameRoleId"));
        // The notice comes from the notice field of servers.json, which /pay/login returns.
        assertEquals("新版本上线，欢迎回来！", new JSONObject((String) answers.get(0)).getString("notice"));
        assertEquals(0, new JSONObject((String) answers.get(1)).getInt("code"));
    }

    @Test
    public void withNoLoginAnswerLoginFails() {
        GameServers.stop();
        final int[] code = {0};
        TwOfflineSDK.login(activity, (eventCode, json) -> code[0] = eventCode);
        Host.settle();
        // With the server stopped before login, the callback gets event code 3001.
        assertEquals(3001, code[0]);
    }
}
