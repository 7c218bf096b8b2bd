/*
 * Once init registers it, the lifecycle callbacks keep a static reference to the last resumed
 * activity and clear it when that same activity pauses.
 */
package com.bp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the resumed activity: the app is in the background while none is resumed.
 */
public final class ForegroundUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every instance; only onActivityResumed and onActivityPaused change it.
     */
    private static Activity resumed;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ForegroundUtil());
    }

    public static boolean isBackground() {
        return resumed == null;
    }

    public static Activity getResumedActivity() {
        return resumed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (resumed == activity) resumed = null;
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
