/*
 * Base for the Robolectric tests. Before each test it starts the local GameServers, empties their
 * request record and the Engine's call list, and builds a fresh Activity that Globals then holds.
 * After each test it brings the servers back, switches HyDJ paying off and lets queued work and ad
 * cooldowns drain. The static helpers read back what a test caused: engine calls by name,
 * behaviour events per module, fields of recorded requests, and log lines. The later() and settle
 * idles advance the same shadow main looper, so a cooldown started in one helper call counts down
 * in the next.
 */
package com.cydevan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.QualatecModule.QualaTec;
import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;
import com.google.gson.JsonObject;
import com.qualatec.twgame.xm.XiaoMiManager;
import com.xiaomi.hy.dj.HyDJ;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part for every test: the servers, the game's activity, the engine's record. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void startHost() {
        // start() returns at once when a server already runs, so only the first test binds the
        // port. clear() then drops requests kept from the previous test. The order and paid sets
        // in GameServers are never cleared, so each test uses its own order ids.
        GameServers.start();
        GameServers.clear();
        Engine.clear();
        // vedioMap is a static field of XiaoMiManager, so it outlives a test unless it is emptied
        // here.
        XiaoMiManager.vedioMap.clear();
        // setup() takes the activity through create, start and resume, so it is live before
        // Globals gets it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        Globals.setActivity(activity);
        // Aligns the shadow clock with real time. Later idles advance it from here.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void stopHost() {
        // A test may have called GameServers.stop(); this restores the server for the next test,
        // and is a no-op if it is still running.
        GameServers.start();
        // Undoes tests that made HyDJ report payments as paid, so the next test starts from
        // unpaid.
        HyDJ.setPaysForTest(false);
        Host.settle();
        // lets the ad cooldowns that a test started run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /** What the engine does at start. */
    protected static void initialize() {
        // The 7 passed here comes back as the first argument of each purchaseResponse the engine
        // records, as in purchaseResponse(7, 0, order-16c).
        QualatecPaymentProvider.initialize(7L);
        QualaTec.initialize();
        Host.settle();
    }

    /**
     * Advances the shadow main looper's clock and runs what was posted for that span. The tests
     * use it to let the 10 s global and 15 s group ad cooldowns expire.
     */
    protected static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static List<String> calls(String name) {
        // Engine.record formats a call as name(arg, arg). Matching on name + "(" keeps
        // "purchaseResponse" from also matching a longer name with the same start.
        return Engine.calls().stream().filter(c -> c.startsWith(name + "(")).collect(Collectors.toList());
    }

    /** The module's behaviour events in the order they were made: each is sent on a thread of its own, so they may arrive in any order. */
    protected static List<JsonObject> events(String moduleId) {
        // getAsString on a missing moduleid or time throws, so every recorded /behavior body must
        // carry both. Events with equal times keep their arrival order, because the sort is
        // stable.
        return GameServers.received("/behavior").stream()
                .filter(e -> moduleId.equals(e.get("moduleid").getAsString()))
                .sorted(Comparator.comparingLong(e -> e.get("time").getAsLong())).collect(Collectors.toList());
    }

    protected static String field(List<JsonObject> requests, int index, String name) {
        // An index past the recorded requests, or a missing field, throws. An assertion on a field
        // therefore also proves the request arrived.
        return requests.get(index).get(name).getAsString();
    }

    protected static boolean logged(String text) {
        // Entries with a null message are skipped, and any substring match counts.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }
}
