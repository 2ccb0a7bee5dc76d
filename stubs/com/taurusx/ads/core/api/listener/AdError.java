// Part of the TaurusX ads stand-in: why a load failed.
package com.taurusx.ads.core.api.listener;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "AdError: " + mMessage;
    }
}
