/*
 * Connects a game activity to an ad SDK and four analytics trackers. Init sets up the trackers and
 * then InitAd, which builds the full-screen and rewarded ad objects, attaches their listeners and
 * starts the first loads. Banners are built when ShowBanner is called. Each full-screen ad has a
 * loaded flag, a loading flag and an optional Timer holding a delayed load; the Load methods check
 * these before starting a load, and the listener callbacks clear them and then retry or reload.
 * The Show and IsAvailable methods read readiness from the SDK and start a load when nothing is
 * ready. onResume uses both ad objects, so InitAd must have created them before the first resume.
 */
package com.jalbenor;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.flurry.android.FlurryAgent;
import com.md.PetSwap.R;
import com.taurusx.ads.core.api.TaurusXAds;
import com.taurusx.ads.core.api.ad.BannerAdView;
import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.ad.mixfull.MixFullScreenAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleAdListener;
import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;
import com.taurusx.ads.core.api.model.BannerAdSize;
import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.segment.Segment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseActivity
{

    static final String TAG = "modoo_toutiao";

    /**
     * mInterstitialAd and mRewardedVideoAd are created once in InitAd. mBannerAd is non-null only
     * between ShowBanner building a banner and HideBanner destroying it.
     */
    MixFullScreenAd mInterstitialAd;
    RewardedVideoAd mRewardedVideoAd;
    BannerAdView mBannerAd;

    private FrameLayout mTopBannerContainer;
    private FrameLayout mBottomBannerContainer;

    /**
     * Holds the last readiness seen for each ad. It is set in onAdLoaded, cleared on failure and
     * on show, and overwritten by the Show and IsAvailable methods. While it is true, the matching
     * Load method returns at once.
     */
    boolean isInterstitialAdLoad = false;
    boolean isRewardVideoLoad = false;

    /**
     * True from the moment a load is posted, or its timer fires, until the listener reports
     * success or failure. While true, the matching Load method returns early.
     */
    boolean isInterstitialAdLoading = false;
    boolean isRewardVideoLoading = false;

    /**
     * Each of these timers holds at most one pending delayed load.
     */
    private Timer mInterstitialLoadTimer;
    private Timer mRewardVideoAdTimer;
    private Timer mBannerLoadTimer;

    boolean isBannerLoading = false;
    boolean isBannerLoaded = false;

    boolean isNeedShowBanner = false;
    boolean isAdInit = false;

    @Override
    public boolean IsLeaderboardSupported()
    {
        return false;
    }

    @Override
    public void Login()
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Drops any pending delayed load and clears the loading flag while paused. Without this, a
        // stale flag would make the isReady-driven reloads in onResume return early.
        if (isInterstitialAdLoading || mInterstitialLoadTimer != null)
        {
            if (mInterstitialLoadTimer != null) {
                mInterstitialLoadTimer.cancel();
                mInterstitialLoadTimer = null;
            }
            isInterstitialAdLoading = false;
        }
        if (isRewardVideoLoading || mRewardVideoAdTimer != null)
        {
            if (mRewardVideoAdTimer != null) {
                mRewardVideoAdTimer.cancel();
                mRewardVideoAdTimer = null;
            }
            isRewardVideoLoading = false;
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads after 1000 ms with force=true, which replaces any leftover timer. If the loaded
        // flag is still true from an earlier onAdLoaded, the call returns without loading.
        if (!mInterstitialAd.isReady()) {
            LoadInterstitialAd(1000, true);
        }

        if (!mRewardedVideoAd.isReady()) {
            LoadRewardVideoAd(1000, true);
        }
        MobclickAgent.onResume(this);
        // Sends the hide callback on every resume, whether or not an ad was on screen.
        SendMessageToUnity("callback_didHideAdWithTag", "");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        MobclickAgent.onKillProcess(this);
    }

    // Initialize Ads, Analytics, Channel Info, UM etc.
    @Override
    protected void Init()
    {
        // A session resumed within 10000 ms continues the previous Flurry session. The key is the
        // string GetMetaString returns for "flurryKey".
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000L)
                .withLogLevel(Log.VERBOSE)
                .build(this, GetMetaString("flurryKey"));

        // The phone-state permission is requested before AppsFlyer is set up with IMEI collection
        // turned on.
        PermissionUtil.RequestPermission(this, new String[] {"android.permission.READ_PHONE_STATE"});

        AppsFlyerLib.getInstance().init(GetMetaString("AF_DEV_KEY"), null, getApplicationContext());
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(2);
        AppsFlyerLib.getInstance().startTracking(getApplication());

        // Sets up Umeng in the game scenario, which the UMGameAgent level calls further down work
        // with.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMGameAgent.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        // AppLog takes its app id and the same "UMENG_CHANNEL" value that InitAd passes to the ad
        // segment.
        InitConfig config = new InitConfig(GetMetaString("applog_appid"), GetMetaString("UMENG_CHANNEL"));
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        config.setAppName(GetMetaString("applog_appname"));
        AppLog.init(this, config);

        InitAd();

        // Tracked last, so APP_START goes to trackers that are already set up.
        Track("APP_START");
    }

    void InitAd()
    {
        // The ad SDK gets consent, its segment and init before any ad object is created or loaded.
        TaurusXAds.getDefault().setGdprConsent(true);
        TaurusXAds.getDefault().setLogEnable(false);
        TaurusXAds.getDefault().setSegment(Segment.Builder().setChannel(GetMetaString("UMENG_CHANNEL")).build());
        TaurusXAds.getDefault().init(AppActivity.this, GetMetaString("AppID"));
        mInterstitialAd = new MixFullScreenAd(this);
        mInterstitialAd.setAdUnitId(GetMetaString("FullVideoId"));
        // The interstitial listener keeps the flags in step. A load sets the loaded flag and
        // clears the loading flag. A failure clears both and retries in 5000 ms. A close reloads
        // at once.
        mInterstitialAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "FullScreenVideo onFullScreenVideoAdLoad");
                isInterstitialAdLoad = true;
                isInterstitialAdLoading = false;

                // A successful load also drops any pending timer, so no second load is queued
                // behind it.
                if (mInterstitialLoadTimer != null)
                {
                    mInterstitialLoadTimer.cancel();
                    mInterstitialLoadTimer = null;
                }

            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Log.d(TAG, "onAdFailedToLoad: " + error.toString());
                isInterstitialAdLoad = false;
                isInterstitialAdLoading = false;
                if (mInterstitialLoadTimer != null)
                {
                    mInterstitialLoadTimer.cancel();
                    mInterstitialLoadTimer = null;
                }

                // Retries after 5000 ms. force is false, so an existing timer would be kept, but
                // the one cancelled just above leaves none.
                LoadInterstitialAd(5000, false);
            }

            @Override
            public void onAdShown() {
                Log.d(TAG, "FullScreenVideo onAdShow");
                SendMessageToUnity("callback_didShowAdWithTag", "");
                // Clearing the loaded flag on show lets the reload in onAdClosed pass the
                // early-return guard in LoadInterstitialAd.
                isInterstitialAdLoad = false;
                ILineItem readyLineItem = mInterstitialAd.getReadyLineItem();
                HashMap<String, String> map = new HashMap<>();
                map.put("item_id", "inter");
                map.put("description", "");
                map.put("type", "1");
                // ecpm is the line item's float as text (for example 1.5f gives "1.5"). sdk_name
                // is the network id plus one, so id 0 is reported as "1". type is "1" here and "2"
                // for rewarded.
                map.put("ecpm", Float.toString(readyLineItem.getEcpm()));
                map.put("sdk_name", Integer.toString(readyLineItem.getNetwork().getNetworkId() + 1));
                map.put("pid", GetMetaString("FullVideoId"));
                Track("w_ad_imp", map);
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "FullScreenVideo onAdVideoBarClick");
                SendMessageToUnity("callback_didClickAdWithTag", "");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "FullScreenVideo onAdClose");
                SendMessageToUnity("callback_didHideAdWithTag","");
                // Reloads immediately after close. The loaded flag was already cleared in
                // onAdShown, so this call is not short-circuited.
                LoadInterstitialAd(0, true);
            }
        });

        // A delay of 0 posts the first interstitial load to the UI thread right away.
        LoadInterstitialAd(0, true);

        mRewardedVideoAd = new RewardedVideoAd(this);
        mRewardedVideoAd.setAdUnitId(GetMetaString("RewardId"));
        mRewardedVideoAd.setAdListener(new SimpleRewardedVideoAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "rewardVideo onAdLoaded");
                isRewardVideoLoad = true;
                isRewardVideoLoading = false;

                if (mRewardVideoAdTimer != null)
                {
                    mRewardVideoAdTimer.cancel();
                    mRewardVideoAdTimer = null;
                }

            }


            @Override
            public void onAdFailedToLoad(AdError error) {
                Log.d(TAG, "rewardVideo onAdFailedToLoad: " + error.toString());
                isRewardVideoLoading = false;
                isRewardVideoLoad = false;
                if (mRewardVideoAdTimer != null)
                {
                    mRewardVideoAdTimer.cancel();
                    mRewardVideoAdTimer = null;
                }
                LoadRewardVideoAd(5000, false);
            }


            @Override
            public void onAdShown() {
                Log.d(TAG, "rewardVideo onAdShown");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "rewardVideo onAdClicked");
                SendMessageToUnity("callback_didClickAdWithTag","");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "rewardVideo onAdClosed");
                SendMessageToUnity("callback_didHideAdWithTag", "");
                // Unlike the interstitial, the rewarded close clears both flags and any timer
                // itself, then reloads after 100 ms.
                isRewardVideoLoading = false;
                isRewardVideoLoad = false;
                if (mRewardVideoAdTimer != null)
                {
                    mRewardVideoAdTimer.cancel();
                    mRewardVideoAdTimer = null;
                }

                LoadRewardVideoAd(100, true);
            }

            @Override
            public void onVideoStarted() {
                Log.d(TAG, "rewardVideo onVideoStarted");
                // For rewarded ads, the show callback and impression tracking happen at video
                // start; onAdShown above only logs.
                SendMessageToUnity("callback_didShowAdWithTag","");
                isRewardVideoLoad = false;
                ILineItem readyLineItem = mRewardedVideoAd.getReadyLineItem();
                HashMap<String, String> map = new HashMap<>();
                map.put("item_id", "reward");
                map.put("description", "");
                map.put("type", "2");
                map.put("ecpm", Float.toString(readyLineItem.getEcpm()));
                map.put("sdk_name", Integer.toString(readyLineItem.getNetwork().getNetworkId() + 1));
                map.put("pid", GetMetaString("RewardId"));
                Track("w_ad_imp", map);
            }

            @Override
            public void onVideoCompleted() {
                Log.d(TAG, "rewardVideo onVideoCompleted");
            }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem reward) {
                Log.d(TAG, "rewardVideo onRewarded");
                // Only onRewarded sends the complete callback. A video closed without a reward
                // produces show and hide but no complete.
                SendMessageToUnity("callback_didCompleteAdWithTag","");
            }

            @Override
            public void onRewardFailed() {
                Log.d(TAG, "rewardVideo onRewardFailed");
                // A failed reward is handled like a failed load: both flags are cleared and a
                // retry is scheduled after 5000 ms.
                isRewardVideoLoading = false;
                isRewardVideoLoad = false;
                if (mRewardVideoAdTimer != null)
                {
                    mRewardVideoAdTimer.cancel();
                    mRewardVideoAdTimer = null;
                }
                LoadRewardVideoAd(5000, false);
            }

        });

        // With delay 0 the rewarded load runs directly on the calling thread; it is not posted to
        // the UI thread like the interstitial.
        LoadRewardVideoAd(0, true);


        // The banner overlay is inflated once. The guard keeps repeated InitAd calls from stacking
        // overlays.
        if (mTopBannerContainer == null)
        {
            // Inflated with no parent and added as an extra content view over the existing layout.
            // Both banner containers are looked up inside this overlay.
            RelativeLayout adLayoutWithIcon = (RelativeLayout)getLayoutInflater().inflate(R.layout.banner_layout, null);
            super.addContentView(adLayoutWithIcon, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            mTopBannerContainer = findViewById(R.id.banner_top);
            mBottomBannerContainer = findViewById(R.id.banner_bottom);
        }
    }

    @Override
    public void ShowBanner(boolean top, String tag) {
        Log.d(TAG, "ShowBanner1");

        // runOnUiThread runs inline on the UI thread and otherwise queues in order, so the removal
        // HideBanner posts always runs before the creation posted below.
        HideBanner();

        runOnUiThread(() -> {

            // After HideBanner this is null, so each call builds a fresh banner. top chooses which
            // container receives it.
            if (mBannerAd == null)
            {
                Log.d(TAG, "ShowBanner2");
                mBannerAd = new BannerAdView(AppActivity.this);
                mBannerAd.setAdUnitId(GetMetaString("BannerId"));
                mBannerAd.setAdSize(BannerAdSize.BANNER_320_50);
                mBannerAd.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "banner onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(AdError error) {
                        // A banner failure is only logged; no retry timer is used for banners.
                        Log.d(TAG, "banner onAdFailedToLoad: " + error);
                    }
                });
                if (top)
                {
                    mTopBannerContainer.addView(mBannerAd);
                }
                else
                {
                    mBottomBannerContainer.addView(mBannerAd);
                }
                mBannerAd.loadAd();
            }
        });
    }

    @Override
    public void HideBanner() {

        runOnUiThread(() -> {

            // Both containers are emptied because the top or bottom choice from ShowBanner is not
            // stored.
            if (mBannerAd != null) {
                mTopBannerContainer.removeAllViews();
                mBottomBannerContainer.removeAllViews();
                mBannerAd.destroy();
                mBannerAd = null;
            }
        });
    }

    @Override
    public void ShowInterstitialAdForTag(String tag) {
        // Readiness is read from the SDK on each call and overwrites the cached flag. When nothing
        // is ready, a load starts and nothing is shown.
        isInterstitialAdLoad = mInterstitialAd.isReady();
        if (isInterstitialAdLoad) {
            mInterstitialAd.show(true);
        } else {
            LoadInterstitialAd(0, true);
        }
    }

    @Override
    public boolean IsInterstitialAdAvailableForTag(String tag) {
        // Asking for availability has a side effect: when nothing is ready, it starts an immediate
        // forced load.
        isInterstitialAdLoad = mInterstitialAd.isReady();
        if (!isInterstitialAdLoad) {
            LoadInterstitialAd(0, true);
        }
        return isInterstitialAdLoad;
    }

    @Override
    public void ShowIncentivizedAdForTag(String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rewarded readiness check, show and fallback load all run on the UI thread.
                isRewardVideoLoad = mRewardedVideoAd.isReady();
                if (isRewardVideoLoad) {
                    mRewardedVideoAd.show(AppActivity.this);
                } else {
                    LoadRewardVideoAd(0, true);
                }
            }
        });
    }

    @Override
    public boolean IsIncentivizedAdAvailableForTag(String tag) {
        isRewardVideoLoad = mRewardedVideoAd.isReady();
        if (!isRewardVideoLoad) {
            LoadRewardVideoAd(0, true);
        }
        return isRewardVideoLoad;
    }

    @Override
    public void Track(String event) {
        // Each event goes to all four trackers; AppsFlyer gets a null value map.
        FlurryAgent.logEvent(event);
        MobclickAgent.onEvent(this, event);
        AppsFlyerLib.getInstance().trackEvent(this, event, null);
        AppLog.onEventV3(event);
    }

    /**
     * label is passed only to MobclickAgent. The other trackers get the bare event name.
     */
    @Override
    public void Track(String event, String label) {
        FlurryAgent.logEvent(event);
        MobclickAgent.onEvent(this, event, label);
        AppsFlyerLib.getInstance().trackEvent(this, event, null);
        AppLog.onEventV3(event);

    }

    @Override
    public void Track(String event, HashMap<String,String> map) {
        // Flurry and MobclickAgent take the String map directly. AppsFlyer needs
        // Map<String,Object>, so the entries are copied, and AppLog needs a JSONObject.
        FlurryAgent.logEvent(event,map);
        MobclickAgent.onEvent(this, event, map);
        Map<String, Object> afValues = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            afValues.put(entry.getKey(), entry.getValue());
        }
        AppsFlyerLib.getInstance().trackEvent(this, event, afValues);

        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(event, params);

    }

    @Override
    public void UmengLevelStart(String value) {

        UMGameAgent.startLevel(value);

    }

    @Override
    public void UmengLevelFinish(String value) {
        UMGameAgent.finishLevel(value);

    }

    @Override
    public void UmengLevelFail(String value) {
        UMGameAgent.failLevel(value);

    }

    @Override
    public void UmengSetUserLevel(int value) {
        UMGameAgent.setPlayerLevel(value);

    }

    @Override
    public void ShowStaticInterstitialAdForTag(String tag) {

        // Same check-then-show logic as ShowInterstitialAdForTag, on the same ad object and flags.
        isInterstitialAdLoad = mInterstitialAd.isReady();
        if (isInterstitialAdLoad) {
            mInterstitialAd.show(true);
        } else {
            LoadInterstitialAd(0, true);
        }
    }

    @Override
    public boolean IsStaticInterstitialAdAvailableForTag(String tag) {
        isInterstitialAdLoad = mInterstitialAd.isReady();
        if (!isInterstitialAdLoad) {
            LoadInterstitialAd(0, true);
        }
        return isInterstitialAdLoad;
    }

    void LoadInterstitialAd(int delayTime, boolean force)
    {
        Log.d(TAG, "LoadInterstitialAd 1");
        // An ad that is already loading or loaded blocks every request, forced or not. Example:
        // after a failure schedules (5000, false), a call to IsInterstitialAdAvailableForTag
        // passes this guard, cancels that timer as force=true, and posts a load now.
        if (isInterstitialAdLoading || isInterstitialAdLoad)
        {
            Log.d(TAG, "LoadInterstitialAd isInterstitialAdLoading:" + isInterstitialAdLoading + " isInterstitialAdLoad" + isInterstitialAdLoad);
            return;
        }

        Log.d(TAG, "LoadInterstitialAd 2");
        // The timer field stays set after its task fires, until a load callback, onPause or a
        // forced call clears it. Until then, non-forced calls return here.
        if (mInterstitialLoadTimer != null) {

            if (!force)
            {
                Log.d(TAG, "LoadInterstitialAd Not Force Reload");
                return;
            }
            mInterstitialLoadTimer.cancel();
            mInterstitialLoadTimer = null;
        }

        if (delayTime > 0)
        {
            Log.d(TAG, "LoadInterstitialAd 3");
            mInterstitialLoadTimer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread sets the loading flag before posting, so requests that
                    // arrive before the UI thread runs the load are turned away.
                    isInterstitialAdLoading = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RealInterstitialAdLoad();
                        }
                    });
                }
            };
            mInterstitialLoadTimer.schedule(task, delayTime);
        }
        else
        {
            Log.d(TAG, "LoadInterstitialAd 4");
            isInterstitialAdLoading = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RealInterstitialAdLoad();
                }
            });
        }

    }

    void RealInterstitialAdLoad()
    {
        // The loading flag is set here as well as by the callers before they post the load, so any
        // direct call also blocks concurrent loads.
        isInterstitialAdLoading = true;
        mInterstitialAd.loadAd();
    }


    void LoadRewardVideoAd(int delayTime, boolean force)
    {
        Log.d(TAG, "LoadRewardVideoAd 1");
        // Same guard order as LoadInterstitialAd: loaded, then loading, then an existing timer
        // unless forced, then delayed or immediate load.
        if (isRewardVideoLoad)
        {
            return;
        }

        Log.d(TAG, "LoadRewardVideoAd 2");

        if (isRewardVideoLoading)
        {
            return;
        }

        Log.d(TAG, "LoadRewardVideoAd 3");
        if (mRewardVideoAdTimer != null) {
            if (!force)
            {
                return;
            }
            mRewardVideoAdTimer.cancel();
            mRewardVideoAdTimer = null;
        }

        Log.d(TAG, "LoadRewardVideoAd 4");
        if (delayTime > 0)
        {
            Log.d(TAG, "LoadRewardVideoAd " + "delayTime:" + delayTime);
            mRewardVideoAdTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isRewardVideoLoading = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RealLoadRewardVideoAd();
                        }
                    });
                }
            };
            mRewardVideoAdTimer.schedule(task, delayTime);
        }
        else {
            Log.d(TAG, "LoadRewardVideoAd");
            // The zero-delay path calls the real load on the current thread without setting the
            // loading flag first; RealLoadRewardVideoAd sets it.
            RealLoadRewardVideoAd();
        }
    }

    void RealLoadRewardVideoAd()
    {
        Log.d(TAG, "RealLoadRewardVideoAd 1");
        // Setting the flag here also covers the direct zero-delay call, which does not set it
        // beforehand.
        isRewardVideoLoading = true;
        mRewardedVideoAd.loadAd();
    }

    @Override
    public String GetChannel()
    {
        return "modoo";
    }



}
