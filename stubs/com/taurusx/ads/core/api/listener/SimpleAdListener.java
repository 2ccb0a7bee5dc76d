// Part of the TaurusX ads stand-in: an ad's callbacks, each doing nothing unless overridden.
package com.taurusx.ads.core.api.listener;

public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdError error) {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
