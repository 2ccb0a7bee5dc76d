// Part of the TaurusX ads stand-in: an interstitial. Showing a ready ad calls onAdShown, then
// onAdClosed.
package com.taurusx.ads.core.api.ad.mixfull;

import android.content.Context;

import com.taurusx.ads.core.api.ad.FullScreenAd;
import com.taurusx.ads.core.api.listener.SimpleAdListener;

public class MixFullScreenAd extends FullScreenAd<SimpleAdListener> {
    public MixFullScreenAd(Context context) {
        super(new SimpleAdListener());
    }

    // The stand-in shows every interstitial the same way, whatever the option.
    public void show(boolean option) {
        if (takeReady()) {
            mListener.onAdShown();
            mListener.onAdClosed();
        }
    }
}
