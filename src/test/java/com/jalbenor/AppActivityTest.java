/*
 * Robolectric tests of AppActivity's start and its analytics calls, plus the helpers that
 * AdJobsTest shares. launch() starts the activity that the launcher intent names and delivers the
 * ad loads posted during Init; idle() runs the main looper; logs() reads one tag's log lines. The
 * tests check the analytics calls through the JSON reports that AppLog logs and the lines that
 * UMGameAgent logs.
 */
package com.jalbenor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.md.PetSwap.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** AppActivity as the manifest's launcher starts it, with the loads that Init posted answered. */
    static ActivityController<AppActivity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.md.PetSwap");
        // Fails unless the package's launcher intent resolves to AppActivity, so the tests start
        // the activity the app opens.
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so Init runs; the ad loads
        // that Init starts are answered only by the idle() after it.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Copies only the message text, in the order logged, into a new list.
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchRunsInitLoadsBothAdsAndTracksAppStart() throws Exception {
        AppActivity activity = launch().get();

        assertTrue(activity.mInterstitialAd.isReady());
        assertTrue(activity.mRewardedVideoAd.isReady());
        assertNotNull(activity.findViewById(R.id.banner_top));
        assertNotNull(activity.findViewById(R.id.banner_bottom));
        // APP_START carries empty params, plus the app id and channel that AppLog.init received.
        assertTrue(logs("AppLog").contains(
                "{\"event\":\"APP_START\",\"params\":{},\"app_id\":\"applog-appid-placeholder\",\"channel\":\"modoo_out\"}"));
    }

    @Test
    public void trackFormsReachAppLogWithTheirParams() throws Exception {
        AppActivity activity = launch().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "hat");
        params.put("count", "2");

        activity.Track("plain");
        activity.Track("labelled", "label");
        activity.Track("with_params", params);
        activity.Track("empty_params", new HashMap<>());

        List<String> reports = logs("AppLog");
        List<String> events = new ArrayList<>();
        // The last four reports come from the four Track calls, in call order.
        for (String report : reports.subList(reports.size() - 4, reports.size())) {
            JSONObject json = new JSONObject(report);
            events.add(json.getString("event") + " " + json.getJSONObject("params"));
        }
        // The labelled form is expected to report no params. The expected map also goes through
        // JSONObject, so its key order matches the report's.
        assertEquals(asList("plain {}", "labelled {}", "with_params " + new JSONObject(params), "empty_params {}"), events);
    }

    @Test
    public void levelEventsReachUMGameAgent() throws Exception {
        AppActivity activity = launch().get();

        activity.UmengLevelStart("3");
        activity.UmengLevelFinish("3");
        activity.UmengLevelFail("4");
        activity.UmengSetUserLevel(5);

        // The whole UMGameAgent log: the launch's init, then one line per call, with the int level
        // written as 5.
        assertEquals(asList("init", "level_start 3", "level_finish 3", "level_fail 4", "player_level 5"), logs("UMGameAgent"));
    }
}
