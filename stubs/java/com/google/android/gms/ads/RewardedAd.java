// Stand-in for Google Mobile Ads' rewarded ad: loads at once (or fails with errorCode when it is
// set); show() opens the ad, grants the reward and closes it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {
    /** 0 fills every request; another value fails loads with that code. */
    public static int errorCode = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public interface LoadCallback {
        void onRewardedAdLoaded();
        void onRewardedAdFailedToLoad(int errorCode);
    }

    public interface ShowCallback {
        void onRewardedAdOpened();
        void onUserEarnedReward();
        void onRewardedAdClosed();
    }

    public RewardedAd(Context context, String adUnitId) {}

    public void loadAd(LoadCallback callback) {
        handler.post(() -> {
            loaded = errorCode == 0;
            if (loaded) callback.onRewardedAdLoaded(); else callback.onRewardedAdFailedToLoad(errorCode);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, ShowCallback callback) {
        loaded = false;
        callback.onRewardedAdOpened();
        // The reward is always granted before closing; a real user may close without earning it.
        handler.post(() -> { callback.onUserEarnedReward(); callback.onRewardedAdClosed(); });
    }
}
