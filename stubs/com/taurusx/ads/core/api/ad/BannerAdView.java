// Part of the TaurusX ads stand-in: a banner. Loaded, it shows a plain solid placeholder of its
// size with the word "Ad"; destroy() ends it.
package com.taurusx.ads.core.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taurusx.ads.core.api.TaurusXAds;
import com.taurusx.ads.core.api.listener.SimpleAdListener;
import com.taurusx.ads.core.api.model.BannerAdSize;

public class BannerAdView extends FrameLayout {
    private String mAdUnitId;
    private BannerAdSize mAdSize = BannerAdSize.BANNER_320_50;
    private SimpleAdListener mListener = new SimpleAdListener();
    private boolean mDestroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(SimpleAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        TaurusXAds.getDefault().load(mAdUnitId, mListener, () -> {
            if (mDestroyed) {
                return;
            }
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.rgb(255, 193, 7));
            float density = getResources().getDisplayMetrics().density;
            addView(placeholder, new LayoutParams((int) (mAdSize.width * density), (int) (mAdSize.height * density)));
            mListener.onAdLoaded();
        });
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
