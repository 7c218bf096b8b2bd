/*
 * Sets up process-wide state when the app starts: it keeps this Application as a static instance,
 * records the files directory in dataDir, and hands the context to ContextHolder and
 * ForegroundUtil. It also registers Remote Config defaults. The other static getters and dataDir
 * are only meaningful after onCreate has run, so code that reads them must not run before the
 * Application is created.
 */
package com.bp;

import android.app.Activity;
import android.app.Application;

import com.bp.activity.ActMainActivity;
import com.bp.core.network.request.ContextHolder;
import com.bp.util.ForegroundUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class BpApplication extends Application {

    private static BpApplication instance;
    public static String dataDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // WallpaperTask and WallpaperRepository build their "wallpapers" paths from this value.
        dataDir = getFilesDir().getAbsolutePath();
        ContextHolder.init(this);
        ForegroundUtil.init(this);
        // Remote Config returns these values for the keys until a fetched config is activated.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("isShowSetting", true);
        defaults.put("showForbidToast", false);
        defaults.put("showBilling", false);
        defaults.put("theme_unlocked", false);
        FirebaseRemoteConfig.getInstance().setDefaults(defaults);
    }

    public static BpApplication getInstance() {
        return instance;
    }

    /** The resumed activity other than the main screen, or null when only the main screen is up. */
    public static Activity getForegroundActivity() {
        Activity activity = ForegroundUtil.getResumedActivity();
        return activity instanceof ActMainActivity ? null : activity;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }
}
