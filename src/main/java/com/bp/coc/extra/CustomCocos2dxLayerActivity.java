package com.bp.coc.extra;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * An activity hosting the engine view: it builds its layout, then starts the engine view that the
 * subclass hands in, unless the subclass finished while building.
 */
public abstract class CustomCocos2dxLayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onStartCreateView(savedInstanceState);
        // A subclass may finish() while building its layout. The engine view is then never
        // started.
        if (!isFinishing()) {
            onFinishedCreateView(savedInstanceState);
        }
    }

    protected void onStartCreateView(Bundle savedInstanceState) {
        // Overrides must still set a content view that contains the engine view, since start()
        // looks it up next.
        setContentView(getLayoutId());
    }

    protected void onFinishedCreateView(Bundle savedInstanceState) {
        // getCocos2dxGlSurfaceView() must return non-null by this point.
        getCocos2dxGlSurfaceView().start();
    }

    protected abstract int getLayoutId();

    protected abstract int getCocos2dxGLSurfaceViewId();

    protected abstract Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView();

    protected abstract int getCocos2dxEditTextId();

    public abstract void onEngineInitialized();
}
