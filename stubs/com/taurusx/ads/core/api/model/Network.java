// Part of the TaurusX ads stand-in: the ad network of a line item; the stand-in serves its own ads.
package com.taurusx.ads.core.api.model;

public enum Network {
    STAND_IN(0);

    private final int mNetworkId;

    Network(int networkId) {
        mNetworkId = networkId;
    }

    public int getNetworkId() {
        return mNetworkId;
    }
}
