/*
 * getTargetPath picks a fixed folder under the app's files directory. prepare replaces that folder
 * with a copy of the source, records it in WallpaperSettings as pending and then launches the
 * chooser for LiveWallpaperService. exists checks that a folder holds at least one entry.
 */
package com.bp.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bp.core.wallpaper.LiveWallpaperService;
import com.bp.core.wallpaper.settings.WallpaperSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The applied live wallpaper's files, and the system chooser that applies it. */
public final class WallpaperFiles {

    public static String getTargetPath(Context context, int wallpaperType) {
        // Type 3 maps to applied/video and any other type to applied/scene, so each kind has one
        // slot that the next prepare overwrites.
        return context.getFilesDir() + File.separator + "applied" + File.separator + (wallpaperType == 3 ? "video" : "scene");
    }

    public static boolean exists(Context context, String path) {
        File file = new File(path);
        // A plain file or a missing path gives false; the context is not read.
        return file.isDirectory() && file.list().length > 0;
    }

    /** Copies the scene to the target and opens the live-wallpaper chooser (request 10). */
    public static void prepare(Activity activity, String source, String target) {
        try {
            // The old target is cleared first so files absent from the new source do not linger.
            delete(new File(target));
            copy(new File(source), new File(target));
        } catch (IOException e) {
            Logger.logException(e);
            // After a copy failure nothing is marked pending and the chooser is not opened.
            return;
        }
        WallpaperSettings settings = WallpaperSettings.getInstance(activity);
        settings.setWallpaperPath(true, target);
        settings.setPending(true);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivityForResult(intent, 10);
    }

    private static void copy(File from, File to) throws IOException {
        // Recurses into folders, creating each one in the target before copying its children.
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a missing path, which ends the recursion; the
        // result of delete is ignored.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
