// Stand-in for Google Mobile Ads' AdSize; a(Context, int) is the anchored adaptive banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public static AdSize a(Context context, int width) {
        return new AdSize(width, width > 728 ? 90 : 50);
    }
}
