// The start: does the game engine's part under Robolectric (the Android host) and prints what the engine is told and what the servers receive.
package com.cydevan.fusion;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;

import com.cydevan.fusion.QualatecModule.QualaTec;
import com.cydevan.host.GameServers;
import com.cydevan.host.Host;
import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    @Test
    public void run() {
        System.out.println("== start the game's servers");
        // The servers must be listening before initialize sends its first requests; start returns
        // at once if a server is already running.
        GameServers.start();

        System.out.println("== build the game's activity");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Globals.setActivity(activity);
        // Robolectric fakes the clock of instrumented classes; set it to the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

        // Both initializers share one step, so a single settle waits out all of their startup
        // requests.
        step("initialize", () -> {
            QualatecPaymentProvider.initialize(1L);
            QualaTec.initialize();
        });
        step("getNotice", QualaTec::getNotice);
        step("queryMediaState(23)", () -> QualaTec.queryMediaState(23));
        step("queryMediaState(22), closed", () -> QualaTec.queryMediaState(22));
        step("queryMediaState(99), unknown", () -> QualaTec.queryMediaState(99));
        step("getNativeAdvertisingReceived(50)", () -> QualaTec.getNativeAdvertisingReceived(50));
        step("showTWMsg(dhmCode)", () -> QualaTec.showTWMsg("dhmCode"));
        // This runs after step's settle, so a toast posted to the looper by showTWMsg has already
        // been shown.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        step("showTWMsg(onClickNativeAD|50)", () -> QualaTec.showTWMsg("onClickNativeAD|50"));
        step("showTwScreenView(1)", () -> QualaTec.showTwScreenView(1));

        System.out.println("== 16 s later (past the cooldowns)");
        // idleFor advances the looper's clock and runs messages that fall due within those 16 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The wall clock is moved as well, from the current real time, so it stays ahead of the
        // value set at the start. If 2 s have passed since setup at time T, it becomes T + 18 s.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 16000);

        step("showTwBannerScreenView(41)", () -> QualaTec.showTwBannerScreenView(41));
        step("hideTwBannerScreenView(41)", () -> QualaTec.hideTwBannerScreenView(41));
        step("showTwMediaView(23)", () -> QualaTec.showTwMediaView(23));
        step("getTwMediaType", QualaTec::getTwMediaType);
        step("getTwPackageName", QualaTec::getTwPackageName);
        step("getTwIsExitCUOrderMonthResult", QualaTec::getTwIsExitCUOrderMonthResult);
        step("showTwCommonResult(abc_channelId)", () -> QualaTec.showTwCommonResult("abc_channelId"));
        step("jniUserBehavior(guanka_win)", () -> QualaTec.jniUserBehavior("guanka_win", "3", "1-5", " 3 "));

        // step's settle lets this purchase's server requests finish, so the chooser dialog exists
        // when the next step looks it up.
        step("purchase(14010001, order-1)", () -> QualatecPaymentProvider.purchase("14010001", "order-1"));
        step("pick the first pay way", () -> {
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("the pay chooser", chooser);
            // Clicking item 0 picks the first entry in the chooser's list.
            shadowOf(chooser).clickOnItem(0);
        });
        step("purchase(14010039, order-2)", () -> QualatecPaymentProvider.purchase("14010039", "order-2"));
        // Cancelling the dialog, instead of choosing an item, covers the purchase path where the
        // player backs out.
        step("cancel the pay chooser", () -> ShadowAlertDialog.getLatestAlertDialog().cancel());
        step("checkOrder", QualaTec::checkOrder);

        step("exitGame", QualaTec::exitGame);
    }

    /**
     * The call runs on the test thread, and an exception from it ends the test. Host.settle then
     * idles the main looper until the servers have had no new request for about 300 ms, with a
     * limit of about 10 s.
     */
    private static void step(String name, Runnable call) {
        System.out.println("== " + name);
        call.run();
        Host.settle();
    }
}
