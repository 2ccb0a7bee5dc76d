// Part of the TaurusX ads stand-in: the audience segment that ads are requested for.
package com.taurusx.ads.core.api.segment;

public class Segment {
    final String channel;

    Segment(String channel) {
        this.channel = channel;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private String mChannel;

        public Builder setChannel(String channel) {
            mChannel = channel;
            return this;
        }

        public Segment build() {
            return new Segment(mChannel);
        }
    }
}
