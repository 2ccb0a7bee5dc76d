// Part of the TaurusX ads stand-in: the mediation line item that a loaded ad came from.
package com.taurusx.ads.core.api.model;

public interface ILineItem {
    float getEcpm();

    Network getNetwork();
}
