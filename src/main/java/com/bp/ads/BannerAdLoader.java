/*
 * Puts one banner ad into a given container and passes its load, close and failure events to a
 * BannerAdListener. For VIP users nothing happens: the container is left as it is and the listener
 * is never called, so callers must not wait on it.
 */
package com.bp.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.bp.util.vip.VipManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader {

    public interface BannerAdListener {
        void onAdLoaded();

        void onAdClosed();

        void onAdFailed();
    }

    /** Loads a banner into the container; VIP users get none. */
    public static void load(Context context, AdSize size, String adUnitId, ViewGroup container, BannerAdListener listener) {
        if (VipManager.isVip()) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; the listener only learns that loading failed.
                listener.onAdFailed();
            }
        });
        // Any earlier content is removed, so repeated calls leave one banner in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
