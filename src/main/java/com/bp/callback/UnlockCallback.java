package com.bp.callback;

/**
 * Receives each step of a rewarded-video unlock; RewardAdManager calls it for the key it was
 * registered under.
 */
public interface UnlockCallback {
    void onVideoLoaded();

    void onRewardEarned();

    void onUnlockStart();

    void onUnlockFailed();

    void onUnlockSuccess();

    void onUnlockError(int errorCode);

    void onAdDismissed();

    void onAdVisibilityChanged(boolean visible);
}
