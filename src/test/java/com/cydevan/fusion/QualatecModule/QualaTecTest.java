/*
 * Exercises the QualaTec bridge under Robolectric against the host's fake servers, checking each
 * entry point by the requests it sends, the events it records and the callbacks it makes. Every
 * test calls initialize first, and calls Host.settle before asserting on work that an entry point
 * started. Static bridge state is reset before each test so cooldowns and queue flags do not carry
 * over.
 */
package com.cydevan.fusion.QualatecModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cydevan.host.GameServers;
import com.cydevan.host.Host;
import com.cydevan.host.HostTest;
import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;
import com.google.gson.JsonObject;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.qualatec.twgame.Param.PositionManager;
import com.qualatec.twgame.xm.XiaoMiManager;
import com.xiaomi.hy.dj.HyDJ;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The engine's entry points of QualaTec, with the rules they rest on. */
public class QualaTecTest extends HostTest {

    /**
     * QualaTec keeps these in static fields, so without this reset a click time or an opened queue
     * from one test would change the outcome of the next.
     */
    @Before
    public void resetBridge() {
        QualaTec.lastClickTime = 0;
        QualaTec.lastCustomShowTime = 0;
        QualaTec.IsSingscopeIsOpen = false;
        QualaTec.IsLever3StartCompleteIsOpen = false;
        QualaTec.IsNextLevelIsOpen = false;
    }

    /**
     * After initialization: login used channel 210, login and device events were each sent once,
     * userinfo and abtest carry the same user id, the ad version was fetched, the platform
     * manager's app id was set, and splash position 100101 has a chosen dsp.
     */
    @Test
    public void initializeLogsInAndStartsTheAdSdk() {
        initialize();
        assertEquals("210", field(GameServers.received("/pay/login"), 0, "channelId"));
        assertEquals(1, events("login").size());
        assertEquals(1, events("birddevice").size());
        String userId = HttpUtil.getUserId(activity);
        assertEquals(userId, field(GameServers.received("/pay/userinfo"), 0, "userId"));
        assertEquals(1, GameServers.received("/ad/version").size());
        assertEquals(userId, field(GameServers.received("/ad/abtest"), 0, "userid"));
        assertEquals("xm-app-1001", XiaoMiManager.appId);
        assertNotNull("the splash position was tried", PositionManager.getPositionVoMap().get("100101").getDsp());
    }

    /**
     * Starts a purchase, lets it settle, and returns the latest alert dialog so the test can pick
     * an item or cancel.
     */
    private static AlertDialog purchase(String payCode, String order) {
        QualatecPaymentProvider.purchase(payCode, order);
        Host.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The first check drops nothing because the server has no paid order yet. Once all three are
     * marked paid on the server, only the one still pending locally is dropped, and the second
     * check proves it is dropped only once.
     */
    @Test
    public void checkOrderDropsEachPaidPendingOrderOnce() {
        initialize();
        shadowOf(purchase("14010001", "order-check")).clickOnItem(0); // unpaid: stays pending
        Host.settle();
        purchase("14010002", "order-cancelled").cancel(); // no longer pending
        Host.settle();
        HyDJ.setPaysForTest(true);
        shadowOf(purchase("14010003", "order-paid")).clickOnItem(0); // succeeded: no longer pending
        Host.settle();
        QualaTec.checkOrder();
        Host.settle();
        assertEquals(Collections.emptyList(), calls("onDropOrder"));

        GameServers.markPaid("order-check");
        GameServers.markPaid("order-cancelled");
        GameServers.markPaid("order-paid");
        QualaTec.checkOrder();
        Host.settle();
        QualaTec.checkOrder();
        Host.settle();
        assertEquals(Arrays.asList("onDropOrder(14010001)"), calls("onDropOrder"));
    }

    /**
     * The announcement arrives through onContentReceived with no settle, so it was already held
     * after initialize.
     */
    @Test
    public void getNoticeGivesTheLoginAnnouncement() {
        initialize();
        QualaTec.getNotice();
        assertEquals(Arrays.asList("onContentReceived(新版本上线，欢迎回来！)"), calls("onContentReceived"));
    }

    /**
     * The answers arrive in call order after one settle, and the three queue flags that later
     * video requests depend on are all open afterwards.
     */
    @Test
    public void queryMediaStateAnswersAndFillsTheQueueFlags() {
        initialize();
        QualaTec.queryMediaState(22); // closed at rate 0
        QualaTec.queryMediaState(99); // not in the config
        QualaTec.queryMediaState(23);
        Host.settle();
        assertEquals(Arrays.asList("onMediaStateReceived(false)", "onMediaStateReceived(false)", "onMediaStateReceived(true)"),
                calls("onMediaStateReceived"));
        assertTrue(QualaTec.IsSingscopeIsOpen);
        assertTrue(QualaTec.IsLever3StartCompleteIsOpen);
        assertTrue(QualaTec.IsNextLevelIsOpen);
    }

    /**
     * Backdating startlifetime by 600 seconds makes the logout event report a lifetime of 600,
     * allowing one second of drift.
     */
    @Test
    public void exitGameReportsTheLifetime() {
        initialize();
        QualaTec.startlifetime = System.currentTimeMillis() / 1000 - 600;
        QualaTec.exitGame();
        Host.settle();
        assertEquals(Arrays.asList("onExitResult(true)"), calls("onExitResult"));
        assertEquals(600, events("logout").get(0).get("lifetime").getAsLong(), 1);
    }

    /**
     * DropOrder shows a fixed toast; a message of the form onClickNativeAD|id sends a click event
     * for that id with css 1.
     */
    @Test
    public void showTWMsgToastsAndReportsNativeClicks() {
        initialize();
        QualaTec.showTWMsg("DropOrder");
        assertEquals("道具补发成功", ShadowToast.getTextOfLatestToast());
        QualaTec.showTWMsg("onClickNativeAD|52");
        Host.settle();
        List<JsonObject> clicks = events("birdadclick");
        assertEquals("52", field(clicks, 0, "adid"));
        assertEquals("1", field(clicks, 0, "css"));
    }

    /**
     * clickNextShow makes the ad stub click the shown interstitial, so the click event must carry
     * the show's batch id. An unknown position still records a show event, with hasshow 0.
     */
    @Test
    public void showTwScreenViewShowsTheInterstitialAndReportsIt() {
        initialize();
        AdWorkerFactory.clickNextShow = true;
        QualaTec.showTwScreenView(1);
        Host.settle();
        List<JsonObject> shows = events("birdadshow");
        assertEquals("1", field(shows, 0, "hasshow"));
        assertEquals(field(shows, 0, "batchid"), field(events("birdadclick"), 0, "batchid"));

        QualaTec.showTwScreenView(99); // unknown position
        Host.settle();
        assertEquals("0", field(events("birdadshow"), 1, "hasshow"));
    }

    /**
     * Only the hide path is checked, through its log line naming the position.
     */
    @Test
    public void bannerCallsReachTheAdSdk() {
        initialize();
        QualaTec.showTwBannerScreenView(41);
        QualaTec.hideTwBannerScreenView(41);
        assertTrue(logged("隐藏banner广告!bannerPosition:41"));
    }

    /**
     * The first show event records the failure with hasshow 0; the second records the played video
     * for position 45.
     */
    @Test
    public void showTwMediaViewPlaysTheVideo() {
        initialize();
        QualaTec.showTwMediaView(45);
        Host.settle();
        // nothing was preloaded: the first request fails, then the video it loaded plays
        assertEquals(Arrays.asList("onTwMediaViewResult(false)", "onTwMediaViewResult(true)"), calls("onTwMediaViewResult"));
        List<JsonObject> shows = events("birdadshow");
        assertEquals("0", field(shows, 0, "hasshow"));
        assertEquals("1", field(shows, 1, "hasshow"));
        assertEquals("45", field(shows, 1, "adid"));
    }

    /**
     * The second call follows a failed request, so it passes the bridge but the ad SDK refuses it.
     * After 16 seconds a video plays, and a call straight after that success is refused with a
     * toast and no callback.
     */
    @Test
    public void aSecondVideoWithin15sIsRefusedUnlessTheFirstFailed() {
        initialize();
        QualaTec.showTwMediaView(45); // fails first, which frees the next request, then plays
        Host.settle();
        QualaTec.showTwMediaView(45); // straight after: reaches the ad SDK, whose own cooldown refuses it
        Host.settle();
        later(16);
        QualaTec.showTwMediaView(45); // plays
        Host.settle();
        QualaTec.showTwMediaView(45); // straight after one that did not fail: refused
        Host.settle();
        assertEquals("视频加载中，请稍等...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onTwMediaViewResult(false)", "onTwMediaViewResult(true)", "onTwMediaViewResult(false)",
                "onTwMediaViewResult(true)"), calls("onTwMediaViewResult"));
    }

    /**
     * Position 47 is dropped with no callback until its queue is reported, while 23 is logged as
     * 45 but reports its show as 23. After queryMediaState(23) and 16 seconds, 47 is logged under
     * its own id.
     */
    @Test
    public void position23FallsBackTo45And47WaitsForItsFlag() {
        initialize();
        QualaTec.showTwMediaView(47); // its queue was never reported: dropped
        Host.settle();
        assertEquals(Collections.emptyList(), calls("onTwMediaViewResult"));

        // Cleared so the 23 request starts with no cooldown.
        QualaTec.lastClickTime = 0;
        QualaTec.showTwMediaView(23); // its queue was never reported: 45 plays
        Host.settle();
        assertEquals("45", field(GameServers.received("/ad/log"), 0, "twpid"));
        assertEquals("23", field(events("birdadshow"), 1, "adid"));

        QualaTec.queryMediaState(23);
        Host.settle();
        later(16);
        QualaTec.showTwMediaView(47);
        Host.settle();
        assertEquals("47", field(GameServers.received("/ad/log"), 1, "twpid"));
    }

    /**
     * The media type setting comes back as 2 through onTwMediaResult.
     */
    @Test
    public void getTwMediaTypeGivesTheAdTypeSetting() {
        initialize();
        QualaTec.getTwMediaType();
        assertEquals(Arrays.asList("onTwMediaResult(2)"), calls("onTwMediaResult"));
    }

    /**
     * Position 50 reaches a platform whose native call only logs, so no result and no show event
     * follow; position 51 is refused earlier and records hasshow 0.
     */
    @Test
    public void nativeAdRequestReachesThePlatformWhichHasNone() {
        initialize();
        QualaTec.getNativeAdvertisingReceived(50);
        Host.settle();
        assertEquals(Collections.emptyList(), calls("onTwNativeAdvertisingResult"));
        assertTrue(events("birdadshow").isEmpty());

        QualaTec.getNativeAdvertisingReceived(51); // not in the config: refused before the platform
        Host.settle();
        assertEquals("0", field(events("birdadshow"), 0, "hasshow"));
    }

    /**
     * The package name is answered with the activity's own package.
     */
    @Test
    public void getTwPackageNameGivesThePackage() {
        initialize();
        QualaTec.getTwPackageName();
        assertEquals(Arrays.asList("onTwPackageNameResult(" + activity.getPackageName() + ")"), calls("onTwPackageNameResult"));
    }

    /**
     * With no SIM operator set the answer is false; after the shadow telephony reports operator
     * 46001 it is true.
     */
    @Test
    public void cuOrderMonthOnlyWithAChinaUnicomSim() {
        initialize();
        QualaTec.getTwIsExitCUOrderMonthResult();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        QualaTec.getTwIsExitCUOrderMonthResult();
        assertEquals(Arrays.asList("onTwIsExitCUOrderMonthResult(false)", "onTwIsExitCUOrderMonthResult(true)"),
                calls("onTwIsExitCUOrderMonthResult"));
    }

    /**
     * Only the channelId key is answered, with channel 210 and two empty fields; any other key
     * produces no callback.
     */
    @Test
    public void showTwCommonResultAnswersOnlyTheChannelId() {
        initialize();
        QualaTec.showTwCommonResult("other");
        QualaTec.showTwCommonResult("abc_channelId");
        assertEquals(Arrays.asList("onTwCommonResult(abc_channelId, 210, , )"), calls("onTwCommonResult"));
    }

    /**
     * The win module trims a padded star count to 3 with retype 0, the inventory module records a
     * prop under its mission id, and activation sends -1 for both numbers.
     */
    @Test
    public void jniUserBehaviorSendsTheModulesEvent() {
        initialize();
        QualaTec.jniUserBehavior("unknown_module", "1", "2", "3");
        QualaTec.jniUserBehavior("guanka_win", "3", "1-5", " 3 ");
        QualaTec.jniUserBehavior("EID_IGC_INVENTORY_GAINED", "m7", "activity", "gem");
        QualaTec.jniUserBehavior("activation", "m8", "2", "x");
        Host.settle();
        List<JsonObject> fights = events("birdfight");
        assertEquals(1, fights.size());
        assertEquals("1-5", field(fights, 0, "levelid"));
        assertEquals(3, fights.get(0).get("starnum").getAsInt());
        assertEquals(0, fights.get(0).get("retype").getAsInt());
        assertEquals("m7", field(events("birdpropget"), 0, "missionid"));
        List<JsonObject> missions = events("birdmission");
        assertEquals(-1, missions.get(0).get("njn").getAsInt()); // one number that does not parse makes both -1
        assertEquals("m8", field(missions, 0, "missionid"));
        // the unknown module sent nothing
        assertEquals(3, GameServers.received("/behavior").size() - events("login").size() - events("birddevice").size());
    }

    /**
     * A lose module sends retype 1 and result 0, and a star count that does not parse becomes -1.
     */
    @Test
    public void anUnparsableStarCountIsSentAsMinusOne() {
        initialize();
        QualaTec.jniUserBehavior("eagleguanka_lose", "9", "2-1", "three");
        Host.settle();
        JsonObject fight = events("birdfight").get(0);
        assertEquals(-1, fight.get("starnum").getAsInt());
        assertEquals(1, fight.get("retype").getAsInt());
        assertEquals(0, fight.get("result").getAsInt());
    }
}
