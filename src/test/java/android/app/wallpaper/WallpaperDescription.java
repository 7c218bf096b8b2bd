// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class; SDK 35 lacks it.
package android.app.wallpaper;

public final class WallpaperDescription {
    /**
     * No crop hints: callers through the shadow always get null.
     */
    public android.util.SparseArray<android.graphics.Rect> getCropHints() {
        return null;
    }
}
