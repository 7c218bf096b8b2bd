package com.bp.core.wallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live wallpaper's paths: false names the scene the user applied, true the copy that the
 * wallpaper service shows. pending is set while the system chooser is open.
 */
public class WallpaperSettings {

    private final SharedPreferences prefs;

    private WallpaperSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
    }

    public static WallpaperSettings getInstance(Context context) {
        // A new object on each call. All instances share one preference file and see the same
        // values.
        return new WallpaperSettings(context);
    }

    public String getCurrentPath(boolean target) {
        // The keys are "path_true" and "path_false". An unset key returns the empty string.
        return prefs.getString("path_" + target, "");
    }

    public void setWallpaperPath(boolean target, String path) {
        // apply() writes to disk later, but reads in this process see the new value at once.
        prefs.edit().putString("path_" + target, path).apply();
    }

    public void setPending(boolean pending) {
        prefs.edit().putBoolean("pending", pending).apply();
    }
}
