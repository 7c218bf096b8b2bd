/*
 * A FrameLayout that creates a full-size Cocos2dx GL surface view and forwards pause, resume,
 * back, release and render-pause calls to it. The hosting screen drives the engine through this
 * one object, which also logs wallpaper events.
 */
package com.bp.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bp.util.EventTracker;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/** The layout that holds the engine view and passes the screen's life on to it. */
public class WallpaperLayoutManager extends FrameLayout {

    private final Cocos2dxGLSurfaceView glSurfaceView;

    public WallpaperLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new Cocos2dxGLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
        return glSurfaceView;
    }

    public void pause() {
        glSurfaceView.onPause();
    }

    public void resume() {
        glSurfaceView.onResume();
    }

    /**
     * Writes the view's renderPaused field directly instead of going through the view's pause
     * lifecycle.
     */
    public void setRenderPaused(boolean paused) {
        glSurfaceView.renderPaused = paused;
    }

    public void handleBack() {
        glSurfaceView.onBackPressed();
    }

    public void release() {
        glSurfaceView.release();
    }

    /**
     * Logs under category LWP_Wallpaper, with the label as action, the package as label and the
     * list index as value.
     */
    public void reportEvent(byte listIndex, String pkgName, String label) {
        EventTracker.logEvent("LWP_Wallpaper", label, pkgName, listIndex);
    }
}
