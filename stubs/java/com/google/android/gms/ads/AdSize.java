// Stand-in for Google Mobile Ads' AdSize, with the anchored adaptive banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int height;

    /**
     * The width is dropped; the real AdSize keeps it and returns it from getWidth().
     */
    public AdSize(int width, int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width > 728 ? 90 : 50);
    }
}
