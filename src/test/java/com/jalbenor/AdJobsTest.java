/*
 * Robolectric tests of AppActivity's ad handling. Each test launches the activity, drives an ad
 * call, and then checks three things: what the game is sent through the Unity log, what AppLog
 * reports, and the ads' ready and loading flags. Ad loads are answered by callbacks posted to the
 * main looper, so a test calls idle() to deliver them. The helpers read whole ShadowLog tags, so
 * their lists and counts include everything logged since launch.
 */
package com.jalbenor;

import static com.jalbenor.AppActivityTest.idle;
import static com.jalbenor.AppActivityTest.launch;
import static com.jalbenor.AppActivityTest.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.md.PetSwap.R;
import com.taurusx.ads.core.api.ad.BannerAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Expected Unity log lines, in the format UnitySendMessage logs: the object, a dot, and the
     * method with its message in parentheses.
     */
    static final String SHOW = "SendMessage PlatformBridge.callback_didShowAdWithTag()";
    static final String HIDE = "SendMessage PlatformBridge.callback_didHideAdWithTag()";
    static final String COMPLETE = "SendMessage PlatformBridge.callback_didCompleteAdWithTag()";

    /** What the game receives from here on. */
    static List<String> unitySince(int from) {
        // logs() returns a fresh copy each call, so this sublist stays fixed; from must not exceed
        // the current size, or subList throws.
        List<String> messages = logs("Unity");
        return messages.subList(from, messages.size());
    }

    /** How often AppActivity logged message. */
    static int count(String message) {
        // Counts exact matches over the activity's whole log, so counts include the loads made at
        // launch.
        return Collections.frequency(logs(AppActivity.TAG), message);
    }

    /** The last event that AppLog reported is an ad impression with these params. */
    static void assertImpression(String itemId, String type, String pid) throws Exception {
        List<String> reports = logs("AppLog");
        // Reads the newest AppLog line, so this must run right after the impression is reported;
        // each line is a JSON report with the event's params under "params".
        JSONObject params = new JSONObject(reports.get(reports.size() - 1)).getJSONObject("params");
        assertEquals(itemId, params.getString("item_id"));
        assertEquals(type, params.getString("type"));
        assertEquals("0.0", params.getString("ecpm"));
        assertEquals("1", params.getString("sdk_name")); // the stand-in's network id 0, plus one
        assertEquals(pid, params.getString("pid"));
    }

    /** Shows the interstitial with its ad unit id emptied: the reload after the close fails. */
    static void failInterstitialReload(AppActivity activity) {
        // An empty unit id makes TaurusXAds.load post onAdFailedToLoad. The ad loaded at launch
        // still shows, and only the load that its close starts fails, delivered by idle().
        activity.mInterstitialAd.setAdUnitId("");
        activity.ShowInterstitialAdForTag("level");
        idle();
    }

    @Test
    public void interstitialShowsTracksTheImpressionAndReloads() throws Exception {
        AppActivity activity = launch().get();
        assertTrue(activity.IsInterstitialAdAvailableForTag("level"));
        int from = logs("Unity").size();

        // MixFullScreenAd.show calls onAdShown and then onAdClosed before returning, so both
        // messages are logged without idling.
        activity.ShowInterstitialAdForTag("level");

        assertEquals(asList(SHOW, HIDE), unitySince(from));
        assertImpression("inter", "1", "full-video-id-placeholder");
        // The show took the ready ad, and the reload's answer is still queued on the main looper,
        // so the ad is available only after idle().
        assertFalse(activity.IsInterstitialAdAvailableForTag("level"));
        idle();
        assertTrue(activity.IsInterstitialAdAvailableForTag("level"));
    }

    @Test
    public void staticInterstitialShowsOnTheSameAdUnit() throws Exception {
        AppActivity activity = launch().get();
        assertTrue(activity.IsStaticInterstitialAdAvailableForTag("level"));
        int from = logs("Unity").size();

        activity.ShowStaticInterstitialAdForTag("level");

        assertEquals(asList(SHOW, HIDE), unitySince(from));
        assertFalse(activity.IsStaticInterstitialAdAvailableForTag("level"));
        idle();
        // Both interstitial kinds share mInterstitialAd, so the reload after the static show
        // readies that same ad.
        assertTrue(activity.mInterstitialAd.isReady());
    }

    @Test
    public void rewardedVideoRewardsTracksAndReloadsAfterTheClose() throws Exception {
        AppActivity activity = launch().get();
        assertTrue(activity.IsIncentivizedAdAvailableForTag("coins"));
        int from = logs("Unity").size();

        activity.ShowIncentivizedAdForTag("coins");

        // RewardedVideoAd.show calls shown, video started, completed, rewarded and closed, in that
        // order; from these, the game is expected to get a show, a complete and a hide.
        assertEquals(asList(SHOW, COMPLETE, HIDE), unitySince(from));
        assertImpression("reward", "2", "reward-id-placeholder");
        assertFalse(activity.mRewardedVideoAd.isReady());
        Thread.sleep(500);
        idle();
        assertTrue(activity.mRewardedVideoAd.isReady());
    }

    @Test
    public void failedInterstitialLoadLeavesItNotReadyAndSchedulesANonForcedRetry() throws Exception {
        AppActivity activity = launch().get();
        failInterstitialReload(activity);

        assertFalse(activity.mInterstitialAd.isReady());
        assertFalse(activity.isInterstitialAdLoading);
        // The pending retry holds off a non-forced load; a forced one replaces it at once.
        activity.LoadInterstitialAd(0, false);
        assertFalse(activity.isInterstitialAdLoading);
        int from = logs("Unity").size();
        // When no interstitial is ready, a show is expected to send the game nothing and to start
        // a forced load instead.
        activity.ShowInterstitialAdForTag("level");
        assertTrue(activity.isInterstitialAdLoading);
        assertEquals(asList(), unitySince(from));
    }

    @Test
    public void failedRewardSchedulesANonForcedRetry() throws Exception {
        AppActivity activity = launch().get();
        activity.finish(); // the video can't play on a finishing activity: the reward fails

        activity.ShowIncentivizedAdForTag("coins");

        // show takes the ready ad before it checks for a finishing activity, so the failed show
        // leaves nothing ready.
        assertFalse(activity.mRewardedVideoAd.isReady());
        // The retry left pending by the failure blocks this non-forced load; the forced load after
        // it starts loading.
        activity.LoadRewardVideoAd(0, false);
        assertFalse(activity.isRewardVideoLoading);
        activity.LoadRewardVideoAd(0, true);
        assertTrue(activity.isRewardVideoLoading);
    }

    @Test
    public void bannerGoesToTheChosenContainerReplacesTheLastAndHides() throws Exception {
        AppActivity activity = launch().get();
        ViewGroup top = activity.findViewById(R.id.banner_top);
        ViewGroup bottom = activity.findViewById(R.id.banner_bottom);

        activity.ShowBanner(true, "menu");
        idle();
        assertEquals(1, top.getChildCount());
        BannerAdView banner = (BannerAdView) top.getChildAt(0);
        assertEquals(1, banner.getChildCount()); // loaded: the placeholder shows

        activity.ShowBanner(false, "menu");
        assertEquals(0, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        // destroy() removes the placeholder and marks the banner, so a late load answer adds
        // nothing to it.
        assertEquals(0, banner.getChildCount()); // the replaced banner is destroyed

        activity.HideBanner();
        assertEquals(0, top.getChildCount());
        assertEquals(0, bottom.getChildCount());
    }

    @Test
    public void pauseDropsPendingLoadsAndResumeReloadsWhatIsNotReady() throws Exception {
        ActivityController<AppActivity> controller = launch();
        AppActivity activity = controller.get();
        failInterstitialReload(activity);
        activity.mInterstitialAd.setAdUnitId("full-video-id-placeholder");
        // A forced load scheduled 100 ms ahead, still pending when the activity pauses.
        activity.LoadInterstitialAd(100, true);
        activity.isRewardVideoLoading = true; // as if a reward load were with the SDK

        controller.pause();
        assertFalse(activity.isRewardVideoLoading);
        Thread.sleep(300);
        idle();
        assertFalse(activity.mInterstitialAd.isReady()); // the pending load was cancelled

        int from = logs("Unity").size();
        controller.resume();
        // On resume, the game is expected to get one hide message, and the interstitial, which is
        // still not ready, is expected to be reloaded.
        assertEquals(asList(HIDE), unitySince(from));
        Thread.sleep(1500);
        idle();
        assertTrue(activity.mInterstitialAd.isReady());
    }

    @Test
    public void loadGatesHoldOffWhileLoadingOrHeldAndKeepAPendingLoadUnlessForced() throws Exception {
        AppActivity activity = launch().get();
        String interstitialLoaded = "FullScreenVideo onFullScreenVideoAdLoad";
        String rewardLoaded = "rewardVideo onAdLoaded";
        // held: no further load, forced or not
        activity.LoadInterstitialAd(0, true);
        activity.LoadRewardVideoAd(0, true);
        idle();
        assertEquals(1, count(interstitialLoaded));
        assertEquals(1, count(rewardLoaded));

        // loading: a forced call starts no second load
        activity.ShowInterstitialAdForTag("level"); // its close starts a load
        activity.LoadInterstitialAd(0, true);
        // Clearing this flag by hand lets the first forced reward load start; the second call
        // finds that load running and starts none.
        activity.isRewardVideoLoad = false;
        activity.LoadRewardVideoAd(0, true);
        activity.LoadRewardVideoAd(0, true);
        idle();
        assertEquals(2, count(interstitialLoaded));
        assertEquals(2, count(rewardLoaded));

        // a pending reward load is kept by a non-forced call and replaced by a forced one
        activity.isRewardVideoLoad = false;
        // This forced load stays pending 5000 ms ahead, and the non-forced call keeps it, so
        // idle() finds nothing due and the count stays at 2.
        activity.LoadRewardVideoAd(5000, true);
        activity.LoadRewardVideoAd(0, false);
        idle();
        assertEquals(2, count(rewardLoaded));
        // A forced call replaces the pending load with an immediate one, which gives the third
        // load callback.
        activity.LoadRewardVideoAd(0, true);
        idle();
        assertEquals(3, count(rewardLoaded));
    }
}
