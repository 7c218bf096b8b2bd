/*
 * A single shared instance runs the rewarded-video unlock flow. init binds it to an activity and
 * creates the ad, addListener registers an UnlockCallback under an integer key, and unlock(key)
 * records that key as pending before it shows or loads the ad. The ad callbacks then reach the
 * pending key's listener. Closing the ad reports success only if a reward was earned during that
 * showing, and then starts the next load.
 */
package com.bp.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.bp.callback.UnlockCallback;
import com.google.android.gms.ads.RewardedAd;
import com.launcher.theme3d.t600002715.R;

import java.lang.ref.WeakReference;

/**
 * Unlocks by rewarded video: unlock(key) shows the ad (loading it first if needed); the reward
 * unlocks, a failed load reports the error to that key's listener.
 */
public class RewardAdManager implements RewardedAd.LoadCallback, RewardedAd.ShowCallback {

    private static final RewardAdManager INSTANCE = new RewardAdManager();

    /**
     * Callbacks by unlock key; adding a key that is already there replaces its callback.
     */
    private final SparseArray<UnlockCallback> listeners = new SparseArray<>();
    /**
     * Held weakly so the singleton does not keep the activity alive; show does nothing once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private RewardedAd rewardedAd;
    /**
     * -1 means no unlock is pending, and show runs only for a key >= 0, so after cancel or a
     * failed load a video that arrives later stays unshown.
     */
    private int pendingKey = -1;
    private boolean rewarded;
    /**
     * Keeps load from starting a second request while one is in flight; it is cleared on both load
     * outcomes and by init.
     */
    private boolean loading;

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // init must run before unlock or load, because rewardedAd is null until then; it also
        // resets the pending key and the loading flag for the new activity.
        rewardedAd = new RewardedAd(activity, activity.getString(R.string.reward_ad_id));
        pendingKey = -1;
        loading = false;
    }

    public void addListener(int key, UnlockCallback callback) {
        listeners.put(key, callback);
    }

    public void load() {
        if (!loading) {
            loading = true;
            rewardedAd.loadAd(this);
        }
    }

    public void unlock(int key) {
        pendingKey = key;
        UnlockCallback callback = listeners.get(key);
        if (callback != null) {
            callback.onUnlockStart();
        }
        if (rewardedAd.isLoaded()) {
            show();
        } else {
            load();
        }
    }

    /** Drops the pending unlock: a video that loads later is not shown. */
    public void cancel() {
        pendingKey = -1;
    }

    private void show() {
        Activity activity = activityRef.get();
        if (activity != null && pendingKey >= 0) {
            // Reset for each showing, so a close without a reward reports failure even if an
            // earlier showing earned one.
            rewarded = false;
            rewardedAd.show(activity, this);
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        loading = false;
        // Every registered listener hears that a video loaded, not only the pending key's
        // listener.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).onVideoLoaded();
        }
        show();
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        loading = false;
        UnlockCallback callback = listeners.get(pendingKey);
        // Cleared before the callbacks run, so a new unlock started from inside them is not wiped.
        pendingKey = -1;
        if (callback != null) {
            callback.onUnlockFailed();
            callback.onUnlockError(errorCode);
        }
    }

    @Override
    public void onRewardedAdOpened() {
        UnlockCallback callback = listeners.get(pendingKey);
        if (callback != null) {
            callback.onAdVisibilityChanged(true);
        }
    }

    @Override
    public void onUserEarnedReward() {
        rewarded = true;
        UnlockCallback callback = listeners.get(pendingKey);
        if (callback != null) {
            callback.onRewardEarned();
        }
    }

    @Override
    public void onRewardedAdClosed() {
        UnlockCallback callback = listeners.get(pendingKey);
        pendingKey = -1;
        if (callback != null) {
            callback.onAdVisibilityChanged(false);
            callback.onAdDismissed();
            // Example: the user closes the video before the reward, so onUserEarnedReward never
            // ran, rewarded is still false, and the listener gets onUnlockFailed.
            if (rewarded) callback.onUnlockSuccess(); else callback.onUnlockFailed();
        }
        // Preloads the next video so a later unlock can show it at once.
        load();
    }
}
