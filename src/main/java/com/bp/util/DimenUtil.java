package com.bp.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system density, rounded; for example, 8dp at density 2.5 gives
 * 20.
 */
public final class DimenUtil {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
