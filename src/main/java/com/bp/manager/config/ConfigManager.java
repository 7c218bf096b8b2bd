package com.bp.manager.config;

import com.bp.BpApplication;

/**
 * Eager singleton. The flag is read from remote config on each call and is never cached here.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The remote-config flag that opens the theme detail after an apply. */
    public boolean isThemeUnlocked() {
        return BpApplication.getRemoteConfig().getBoolean("theme_unlocked");
    }
}
