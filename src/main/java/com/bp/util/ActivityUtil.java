package com.bp.util;

import android.app.Activity;

/**
 * True only for a non-null activity that is neither finishing nor destroyed.
 */
public final class ActivityUtil {
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
