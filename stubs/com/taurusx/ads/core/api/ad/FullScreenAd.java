// Part of the TaurusX ads stand-in: what the interstitial and the rewarded video share. A loaded ad
// stays ready until it is shown; its line item stays readable through that show's callbacks.
package com.taurusx.ads.core.api.ad;

import com.taurusx.ads.core.api.TaurusXAds;
import com.taurusx.ads.core.api.listener.SimpleAdListener;
import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.model.Network;

public abstract class FullScreenAd<L extends SimpleAdListener> {
    private static final ILineItem STAND_IN_LINE_ITEM = new ILineItem() {
        @Override
        public float getEcpm() {
            return 0f;
        }

        @Override
        public Network getNetwork() {
            return Network.STAND_IN;
        }
    };

    protected L mListener;
    private String mAdUnitId;
    private ILineItem mReadyLineItem;
    private boolean mReady;

    protected FullScreenAd(L listener) {
        mListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(L listener) {
        mListener = listener;
    }

    public void loadAd() {
        TaurusXAds.getDefault().load(mAdUnitId, mListener, () -> {
            mReadyLineItem = STAND_IN_LINE_ITEM;
            mReady = true;
            mListener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public ILineItem getReadyLineItem() {
        return mReadyLineItem;
    }

    /** Takes the ready ad for a show: false when there is none. */
    protected boolean takeReady() {
        boolean ready = mReady;
        mReady = false;
        return ready;
    }
}
