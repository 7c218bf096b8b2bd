package com.bp.util;

/** Analytics events; the analytics service is not part of this build, so they are logged. */
public final class EventTracker {
    public static void logEvent(String category, String action, String label, long value) {
        // Only a logcat line, e.g. "event LWP_Wallpaper/apply label=com.x value=3".
        Logger.info("event " + category + "/" + action + " label=" + label + " value=" + value);
    }
}
