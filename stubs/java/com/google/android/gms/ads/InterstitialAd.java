// Stand-in for Google Mobile Ads' InterstitialAd: loads at once; show() opens and closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> { loaded = true; listener.onAdLoaded(); });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once; a real interstitial closes only when the user dismisses it.
     */
    public void show() {
        loaded = false;
        listener.onAdOpened();
        handler.post(listener::onAdClosed);
    }
}
