/*
 * Passes one WallpaperTask's main-thread reports to the main activity's progress views and scene.
 * Each report first checks, through currentPage, that the activity still exists, is not destroyed
 * and has currentIndex equal to the task's index. Otherwise the report is dropped, so a download
 * for a page the user has left never changes what another page shows.
 */
package com.bp.activity;

import android.view.View;

import com.bp.model.WallpaperModel;

import java.lang.ref.WeakReference;

/**
 * Reports a wallpaper's download on the main screen, while its page is the current one: the
 * progress, then the engine is asked to show the scene.
 */
public class TaskListener {

    /**
     * Weak so a running download does not keep a closed activity alive.
     */
    private final WeakReference<ActMainActivity> activityRef;
    private final WallpaperModel model;

    public TaskListener(ActMainActivity activity, WallpaperModel model) {
        this.activityRef = new WeakReference<>(activity);
        this.model = model;
    }

    private ActMainActivity currentPage(WallpaperTask task) {
        ActMainActivity activity = activityRef.get();
        boolean current = activity != null && !activity.isDestroyed() && activity.currentIndex == task.index;
        return current ? activity : null;
    }

    void onProgress(WallpaperTask task, int progress) {
        ActMainActivity activity = currentPage(task);
        if (activity != null) {
            activity.progressDisplay.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
            // Example: progress 42 shows "42%".
            activity.progressText.setText(progress + "%");
        }
    }

    void onDone(WallpaperTask task) {
        ActMainActivity activity = currentPage(task);
        if (activity != null) {
            activity.progressDisplay.setVisibility(View.GONE);
            activity.reportEvent((byte) task.index, model.pkgName, "download_done");
            // The engine view loads the scene from the task's finished folder, getPath().
            activity.getCocos2dxGlSurfaceView().replaceScene(task.getPath());
        }
    }

    void onFailed(WallpaperTask task) {
        ActMainActivity activity = currentPage(task);
        if (activity != null) {
            activity.progressDisplay.setVisibility(View.GONE);
            // The progress display is hidden and reset, so a retry starts its display from the
            // beginning.
            activity.resetProgress();
            activity.reportEvent((byte) task.index, model.pkgName, "download_failed");
        }
    }
}
