// Stand-in for the TaurusX ads SDK (an ad service: not served, not rebuilt). It keeps the app id
// of init, and the ad units load through it: a load fails while the SDK has no app id or the unit
// has none, and is otherwise answered at once from the stand-in's own placeholder ad.
package com.taurusx.ads.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleAdListener;
import com.taurusx.ads.core.api.segment.Segment;

public class TaurusXAds {
    static final String TAG = "TaurusXAds";
    private static final TaurusXAds sDefault = new TaurusXAds();

    private String mAppId;

    public static TaurusXAds getDefault() {
        return sDefault;
    }

    // The stand-in collects no personal data, writes no log of its own and serves every segment
    // alike: these only take the setting.
    public void setGdprConsent(boolean consent) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setSegment(Segment segment) {
    }

    public void init(Context context, String appId) {
        mAppId = appId;
        Log.i(TAG, "init app_id=" + appId);
    }

    /**
     * Posts onLoaded to the main looper, or the listener's onAdFailedToLoad with the reason when
     * the SDK or the ad unit has no id.
     */
    public void load(String adUnitId, SimpleAdListener listener, Runnable onLoaded) {
        String why = TextUtils.isEmpty(mAppId) ? "TaurusXAds is not initialised with an app id"
                : TextUtils.isEmpty(adUnitId) ? "the ad unit id is empty" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (why == null) {
                onLoaded.run();
            } else {
                listener.onAdFailedToLoad(new AdError(why));
            }
        });
    }
}
