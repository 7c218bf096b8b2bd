package com.bp.coc.extra;

import android.content.Intent;

import com.bp.core.network.request.ContextHolder;

import java.lang.ref.WeakReference;

/**
 * Where the engine calls back: engine start reaches the listening activity, a finished scene
 * replace is broadcast as "load_sence" with code 101 and the scene path.
 */
public final class NativeCallbackCenter {

    /**
     * Holds one activity, weakly. The latest setListener replaces the previous one.
     */
    private static WeakReference<CustomCocos2dxLayerActivity> listener = new WeakReference<>(null);

    public static void setListener(CustomCocos2dxLayerActivity activity) {
        listener = new WeakReference<>(activity);
    }

    public static void release(CustomCocos2dxLayerActivity activity) {
        // Clears only if this activity is still the listener, so an old activity's release keeps a
        // newer one registered.
        if (listener.get() == activity) {
            listener = new WeakReference<>(null);
        }
    }

    public static void onEngineInitialized() {
        CustomCocos2dxLayerActivity activity = listener.get();
        if (activity != null) {
            activity.onEngineInitialized();
        }
    }

    public static void onSceneReplaced(String path) {
        // The action string is matched exactly by receivers, spelling included. ContextHolder must
        // be initialised.
        Intent intent = new Intent("load_sence");
        intent.putExtra("code", 101);
        intent.putExtra("data", path);
        ContextHolder.get().sendBroadcast(intent);
    }
}
