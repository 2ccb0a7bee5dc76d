// Part of the TaurusX ads stand-in: a rewarded video. Showing a ready ad plays it through and
// rewards it; on an activity that is finishing the video can't play, and the reward fails.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;

public class RewardedVideoAd extends FullScreenAd<SimpleRewardedVideoAdListener> {
    public static class RewardItem {
    }

    public RewardedVideoAd(Context context) {
        super(new SimpleRewardedVideoAdListener());
    }

    public void show(Activity activity) {
        if (!takeReady()) {
            return;
        }
        if (activity.isFinishing()) {
            mListener.onRewardFailed();
            return;
        }
        mListener.onAdShown();
        mListener.onVideoStarted();
        mListener.onVideoCompleted();
        mListener.onRewarded(new RewardItem());
        mListener.onAdClosed();
    }
}
