/*
 * Tests of TwGameSDKImpl's ad positions. After initialize() the positions come from the server's
 * ad config into PositionManager's map. Each position carries a rate, a daily time window,
 * weekdays and dsps naming a platform position, as "23" maps to "xm-23". A show passes the
 * weekday, time-window, rate and cooldown checks before any platform is asked. Every refusal
 * arrives as a failure message on the callback, so tests read the first event. The cooldowns are a
 * 10 s global one and a 15 s per-group one, both started by an exposure. Some tests change static
 * state directly: sdkList through reflection, mag, and the position map.
 */
package com.qualatec.twgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.cydevan.host.GameServers;
import com.cydevan.host.Host;
import com.cydevan.host.HostTest;
import com.google.gson.Gson;
import com.qualatec.twgame.Param.PositionManager;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.AggregationAdvertisingConfig;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.xm.XiaoMiManager;
import com.qualatec.twgame.xm.XiaoMiProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The ad SDK's calls, and the rules that decide whether a position shows. */
public class AdSdkTest extends HostTest {

    /** Keeps what a show reports: "exposure", "clicked", "closed", "incentived" or the failure's message. */
    private static class Screen implements ScreenCallback, MediaCallback {
        /**
         * Kept in callback order. Screen and media callbacks map to the same strings, so
         * interstitial and video checks read alike.
         */
        final List<String> events = new ArrayList<>();

        public void onMediaPreparedFailed(String message) {
            events.add(message);
        }

        public void onMediaIncentived() {
            events.add("incentived");
        }

        public void onMediaExposure() {
            events.add("exposure");
        }

        public void onMediaClosed() {
            events.add("closed");
        }

        public void onMediaClicked() {
            events.add("clicked");
        }

        public void onScreenPreparedFailed(String message) {
            events.add(message);
        }

        public void onScreenExposure() {
            events.add("exposure");
        }

        public void onScreenClosed() {
            events.add("closed");
        }

        public void onScreenClicked() {
            events.add("clicked");
        }
    }

    /**
     * Settles because the platform may answer later on the main looper. If nothing answered,
     * events stays empty and a following get(0) throws.
     */
    private static Screen show(int position) {
        Screen screen = new Screen();
        TwGameSDKImpl.showScreenView(screen, position);
        Host.settle();
        return screen;
    }

    /**
     * Reads the result without settling, so it sees only an answer given synchronously, and null
     * if none was given.
     */
    private static String nativeAd(int position) {
        final String[] result = {null};
        TwGameSDKImpl.showNativeAd(r -> result[0] = r, position);
        return result[0];
    }

    /**
     * Also read synchronously. A query whose callback never runs reads false, the same as a closed
     * position.
     */
    private static boolean mediaState(String position) {
        final boolean[] state = {false};
        TwGameSDKImpl.queryMediaState(Integer.parseInt(position), s -> state[0] = s);
        return state[0];
    }

    @Test
    public void withTwoPlatformsLoadedOnlyThePositionsPlatformAnswers() {
        initialize();
        XiaoMiProxy other = new XiaoMiProxy(); // a second platform, for a dsp that none of the positions use
        other.setGameType("other");
        // sdkList is static, so the extra platform sits beside the one initialize() loaded.
        ReflectionHelpers.<List<ITwGameSDKBase>>getStaticField(TwGameSDKImpl.class, "sdkList").add(other);
        assertEquals("", nativeAd(50)); // the Xiaomi platform's answer: it has no native ads
        // The exposure starts the cooldowns; later(10) ends the global one so the video request is
        // not refused.
        assertEquals(Arrays.asList("exposure"), show(1).events);
        later(10);
        Screen video = new Screen();
        TwGameSDKImpl.showMedia(video, 45);
        Host.settle();
        // nothing was preloaded: the first request fails, then the video it loaded plays
        assertEquals(Arrays.asList("视频广告预加载失败,重新进行预加载!videoId:xm-45", "exposure", "incentived", "closed"), video.events);

        // Position 78 opens all day at rate 100, but its dsp "none" names no loaded platform.
        PositionManager.getPositionVoMap().put("78", new Gson().fromJson("{\"tw_pid\":\"78\",\"rate\":\"100\","
                + "\"efftime\":\"00:00:00\",\"exptime\":\"23:59:59\",\"dsps\":[{\"dsp_id\":\"none\"}]}", PositionVo.class));
        // 15 s clears both the global and the group cooldowns the video's exposure started.
        later(15);
        assertEquals(Arrays.asList("广告位无效"), show(78).events); // no platform for its dsp: one failure
    }

    @Test
    public void getMediaStateLooksForAnOpenListedPosition() {
        // adlocation is a JSON string holding a JSON array, hence the double escaping. Position 23
        // with levelnum 2 counts as open, 45 with levelnum 0 does not, and 99 is not listed.
        AggregationAdvertisingVo vo = new Gson().fromJson("{\"datalist\":[{\"adlocation\":"
                + "\"[{\\\"positionid\\\":\\\"23\\\",\\\"levelnum\\\":\\\"2\\\"},{\\\"positionid\\\":\\\"45\\\",\\\"levelnum\\\":\\\"0\\\"}]\"}]}",
                AggregationAdvertisingVo.class);
        assertTrue(TwGameSDKImpl.getMediaState(vo, 23));
        assertFalse(TwGameSDKImpl.getMediaState(vo, 45));
        assertFalse(TwGameSDKImpl.getMediaState(vo, 99));
    }

    @Test
    public void getDspParamByTwPidGivesThePlatformsPosition() {
        initialize();
        assertEquals("xm-23", TwGameSDKImpl.getDspParamByTwPid("23"));
        // A position with no entry in the config gives null.
        assertNull(TwGameSDKImpl.getDspParamByTwPid("99"));
    }

    @Test
    public void initWithActivityParsesTheGameSetting() {
        // Without initialize(), init alone makes exactly one /ad/setting request.
        TwGameSDK.init(activity);
        Host.settle();
        assertEquals(1, GameServers.received("/ad/setting").size());
        assertTrue(logged("gameSetting 解析完成"));
    }

    @Test
    public void destroyingTheActivityRecyclesTheInterstitial() {
        initialize();
        assertEquals("exposure", show(1).events.get(0));
        assertTrue(XiaoMiManager.mAdWorker.isReady());
        // Running the activity to destroyed is what makes the worker report not ready.
        controller.pause().stop().destroy();
        assertFalse(XiaoMiManager.mAdWorker.isReady());
    }

    @Test
    public void xiaoMiProxyShowsTheConfiguredInterstitialOnlyOnline() {
        // Used directly, the proxy skips TwGameSDKImpl's rate, time and cooldown checks.
        XiaoMiProxy proxy = new XiaoMiProxy();
        proxy.init(activity);
        Screen online = new Screen();
        proxy.showScreenView(online);
        Host.settle();
        assertEquals("exposure", online.events.get(0));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the failure is reported synchronously, so no settle is needed
        // before the assertion.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screen offline = new Screen();
        proxy.showScreenView(offline);
        assertEquals("没有网络连接", offline.events.get(0));
    }

    @Test
    public void aPositionShowsOnlyOnItsWeekdays() {
        initialize();
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so today is 0 to 6. On a Wednesday, today is 3: the
        // first config allows only "4" and the show is refused, while the second allows "6,3" and
        // it shows.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        TwGameSDKImpl.mag = new Gson().fromJson("{\"weekdays\":\"" + (today + 1) % 7 + "\"}", AggregationAdvertisingConfig.class);
        assertEquals("不在有效的日期内", show(1).events.get(0));
        TwGameSDKImpl.mag = new Gson().fromJson("{\"weekdays\":\"" + (today + 3) % 7 + "," + today + "\"}", AggregationAdvertisingConfig.class);
        assertEquals("exposure", show(1).events.get(0));
    }

    @Test
    public void aPositionIsOpenOnlyInItsTimeWindow() {
        initialize();
        // The window spans only the first second after midnight, so the position is closed
        // whenever else the test runs.
        PositionVo closed = new Gson().fromJson("{\"tw_pid\":\"77\",\"rate\":\"100\",\"efftime\":\"00:00:00\",\"exptime\":\"00:00:01\","
                + "\"dsps\":[{\"dsp_id\":\"xm\",\"dsp_param\":\"xm-77\"}]}", PositionVo.class);
        PositionManager.getPositionVoMap().put("77", closed);
        assertFalse(mediaState("77"));
        assertEquals("不在有效的时间范围", show(77).events.get(0));
        // Position 23, from the server config, is open now, for contrast.
        assertTrue(mediaState("23"));
    }

    @Test
    public void rateZeroNeverShowsAndRate100Always() {
        initialize();
        // In the server config position 22 has rate 0 and position 1 rate 100.
        assertEquals("不在展示的概率内", show(22).events.get(0));
        assertFalse(mediaState("22"));
        assertEquals("exposure", show(1).events.get(0));
    }

    @Test
    public void anExposureStartsTheGlobalAndTheGroupCooldowns() {
        initialize();
        assertEquals("exposure", show(1).events.get(0));
        // During the global cooldown the refusal is {"code":"0"}, not the platform's empty answer.
        assertEquals("{\"code\":\"0\"}", nativeAd(50)); // global cooldown: refused before the platform
        // Position 2 shares position 1's group, so the group cooldown refuses it.
        assertEquals("调用间隔时间少于15秒", show(2).events.get(0)); // same group
        later(10);
        assertEquals("", nativeAd(50)); // global over: the platform answers (it has no native ads)
        // After 10 s the global cooldown is over but the group one still runs; it ends at 15 s.
        assertEquals("调用间隔时间少于15秒", show(2).events.get(0));
        later(5);
        assertEquals("exposure", show(2).events.get(0));
    }

    @Test
    public void theCachedConfigServesWithNoServerAndAnEmptyCacheLoadsNoPlatform() {
        // initialize() stores the fetched config in the GameAdVersion preferences under
        // NewVersionData, which getAdData reads back.
        initialize(); // an earlier start cached the config
        SharedPreferences cache = activity.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE);
        String cached = TwGameSDKImpl.getAdData(activity);
        GameServers.stop(); // from here on nobody answers

        // commit() writes synchronously, so the next initialize() sees the emptied cache.
        cache.edit().clear().commit(); // a start with nothing cached
        initialize();
        // With no server and no cache no platform loads, so even position 23 reads closed.
        assertFalse(mediaState("23"));

        cache.edit().putString("NewVersionData", cached).commit(); // a start that finds the earlier cache
        initialize();
        // Restoring the cached string alone brings the positions back without any server.
        assertTrue(mediaState("23"));
    }
}
