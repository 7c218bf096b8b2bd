/*
 * Each wallpaper engine owns one engine view. When the wallpaper becomes visible, the view resumes
 * and loads the scene at the WallpaperSettings path stored under true; when it is hidden, the view
 * pauses. The view is released when the engine is destroyed. The path is read again each time the
 * wallpaper is shown, so a newly applied scene appears on its next showing.
 */
package com.bp.core.wallpaper;

import android.service.wallpaper.WallpaperService;

import com.bp.core.wallpaper.settings.WallpaperSettings;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/** The app's live wallpaper: the engine shows the applied scene while the wallpaper is visible. */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new SceneEngine();
    }

    private class SceneEngine extends Engine {
        private final Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(LiveWallpaperService.this);

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                view.onResume();
                view.replaceScene(WallpaperSettings.getInstance(LiveWallpaperService.this).getCurrentPath(true));
            } else {
                view.onPause();
            }
        }

        @Override
        public void onDestroy() {
            view.release();
            super.onDestroy();
        }
    }
}
