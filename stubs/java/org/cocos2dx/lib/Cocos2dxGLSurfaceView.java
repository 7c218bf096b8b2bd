// Stand-in for the Cocos2d-x engine view: no rendering. It keeps the engine's state and answers a
// scene load through NativeCallbackCenter, as the native engine does.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bp.coc.extra.NativeCallbackCenter;

import java.io.File;

public class Cocos2dxGLSurfaceView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public boolean renderPaused;
    public boolean released;
    public int backPresses;
    public String scene;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /** Starts the engine; it reports itself initialised. */
    public void start() {
        running = true;
        handler.post(NativeCallbackCenter::onEngineInitialized);
    }

    /** Loads the scene folder; a folder that exists replaces the current scene. */
    public void replaceScene(String path) {
        if (path != null && new File(path).isDirectory()) {
            handler.post(() -> { scene = path; NativeCallbackCenter.onSceneReplaced(path); });
        }
    }

    public void onPause() {
        running = false;
    }

    public void onResume() {
        running = !released;
    }

    public void onBackPressed() {
        backPresses++;
    }

    public void release() {
        released = true;
        running = false;
    }
}
