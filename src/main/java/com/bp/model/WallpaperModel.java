package com.bp.model;

import com.bp.activity.WallpaperTask;

/**
 * A feed entry. type: 0 wallpaper, else an ad page. wallpaperType: 0 static, 1 live scene zip
 * (resPath), 2 mix/ad, 3 video (moviePath). unLock: 0 free, 1 rewarded video, 2 VIP.
 */
public class WallpaperModel {
    public int id;
    public String pkgName;
    public String name;
    public int type;
    public int wallpaperType;
    public int unLock;
    public String guidePath;
    public String resPath;
    public String moviePath;
    public boolean isFirstUnLock;
    /**
     * Transient, so Gson neither reads nor writes the download task; it stays runtime-only.
     */
    public transient WallpaperTask task;

    /** Whether its files are on disk. */
    public boolean hasReady() {
        // A null task counts as not ready.
        return task != null && task.state == 2;
    }
}
