package com.bp.ads;

/**
 * A static holder with no methods. The counter starts at zero.
 */
public final class AdAppOpenManager {
    /** Live wallpaper applies in this run of the app. */
    public static int applyCount;
}
