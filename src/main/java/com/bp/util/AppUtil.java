package com.bp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bp.model.WallpaperModel;
import com.bp.util.vip.VipManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Builds store links with a referrer, works out a wallpaper's viewing level, checks elapsed time
 * and writes text to a file as UTF-8.
 */
public final class AppUtil {

    /** The store referrer: this app as source, the place in the app as campaign, URL-encoded. */
    public static String getReferrer(Context context, String campaign) {
        // For example, campaign lwp_push gives utm_source=<package>&utm_campaign=lwp_push, encoded
        // so its & and = stay inside the single referrer parameter.
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_campaign=" + campaign);
    }

    public static void openStore(Context context, String pkgName, String campaign) {
        String query = "?id=" + pkgName + "&referrer=" + getReferrer(context, campaign);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
        // A non-activity context has no task to start into, so NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no market handler, the same intent retries with the web URL; a second failure
            // propagates to the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details" + query));
            context.startActivity(intent);
        }
    }

    /** 0 when free, unlocked or the user is VIP; else the wallpaper's unLock level. */
    public static int getViewLevel(WallpaperModel model) {
        return VipManager.isVip() ? 0 : model.unLock;
    }

    public static boolean isIntervalPassed(long last, long interval) {
        // For example, last 1000, interval 500 and now 1500 gives true, because the bound is
        // inclusive.
        return System.currentTimeMillis() - last >= interval;
    }

    public static void writeToFile(String content, String filePath) {
        File file = new File(filePath);
        // Parent folders are created first; write failures inside the try are only logged.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
