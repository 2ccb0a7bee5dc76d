// Part of the TaurusX ads stand-in: a rewarded video's callbacks, each doing nothing unless overridden.
package com.taurusx.ads.core.api.listener;

import com.taurusx.ads.core.api.ad.RewardedVideoAd;

public class SimpleRewardedVideoAdListener extends SimpleAdListener {
    public void onVideoStarted() {
    }

    public void onVideoCompleted() {
    }

    public void onRewarded(RewardedVideoAd.RewardItem reward) {
    }

    public void onRewardFailed() {
    }
}
