/*
 * Creates an interstitial for the unit, attaches the listener and starts loading it. The ad is
 * returned while still loading, so showing it should wait for the listener's load event.
 */
package com.bp.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdLoader {
    public static InterstitialAd load(Context context, String adUnitId, AdListener listener) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(listener);
        ad.loadAd();
        return ad;
    }
}
