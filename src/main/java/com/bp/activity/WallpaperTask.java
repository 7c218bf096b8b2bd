/*
 * Downloads one wallpaper on its own thread and reports to its TaskListener on the main thread.
 * The data is streamed to a ".part" file next to path. A type 1 download is then unzipped into a
 * ".tmp" folder; any other type is renamed to movie.mp4 inside that folder. The folder is renamed
 * to getPath() as the last step, so the final folder exists only when complete, and finding it at
 * construction sets state 2. listener must be set before start. state is 0 when idle or failed, 1
 * while downloading and 2 when done.
 */
package com.bp.activity;

import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a live wallpaper: a scene zip (wallpaperType 1) is unpacked under getPath(), a video
 * (3) is kept there. state 2 means its files are on disk.
 */
public class WallpaperTask {

    /**
     * All reports from the download thread go through this handler; only start's early onDone runs
     * on the caller's thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int index;
    public final String url;
    public final int wallpaperType;
    public final String path;
    public TaskListener listener;
    public volatile int state;
    private volatile boolean cancelled;
    private Thread thread;

    public WallpaperTask(int index, String url, int wallpaperType) {
        this.index = index;
        this.url = url;
        this.wallpaperType = wallpaperType;
        // The folder is named by the hex hash of the URL, so the same URL always maps to the same
        // folder and a finished download is found again in a later run.
        this.path = BpApplication.dataDir + File.separator + "wallpapers" + File.separator
                + Integer.toHexString(String.valueOf(url).hashCode());
        if (new File(getPath()).isDirectory()) {
            state = 2;
        }
    }

    public String getPath() {
        return path + File.separator + "lwp" + File.separator;
    }

    public void start() {
        // Already on disk: report done immediately, with no network access.
        if (state == 2) {
            listener.onDone(this);
            return;
        }
        // A live thread means a download is still running, so a second start is ignored instead of
        // starting another writer on the same ".part" file.
        if (thread != null && thread.isAlive()) {
            return;
        }
        cancelled = false;
        state = 1;
        thread = new Thread(this::download);
        thread.start();
    }

    public void cancel() {
        // Only sets a flag; the read loop checks it between reads, and a cancelled run ends with
        // state 0 and no onFailed.
        cancelled = true;
    }

    private void download() {
        File tmp = new File(path + ".part");
        File target = new File(getPath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the size is unknown, and progress then stays at 0.
            int total = connection.getContentLength();
            tmp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0 && !cancelled; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow on large files; for example,
                    // 4096 of 16384 bytes gives 25.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    MAIN.post(() -> listener.onProgress(this, progress));
                }
            }
            if (cancelled) {
                // Thrown so a cancelled run takes the same cleanup path as a failure: state 0 and
                // the ".part" file deleted, but with no onFailed.
                throw new InterruptedException("cancelled");
            }
            File work = new File(path + ".tmp");
            work.mkdirs();
            if (wallpaperType == 1) {
                unzip(tmp, work);
            } else if (!tmp.renameTo(new File(work, "movie.mp4"))) {
                throw new java.io.IOException("cannot keep " + tmp);
            }
            target.getParentFile().mkdirs();
            // Moving the whole folder last means getPath() never exists half-filled.
            if (!work.renameTo(target)) {
                throw new java.io.IOException("cannot move to " + target);
            }
            state = 2;
            MAIN.post(() -> listener.onDone(this));
        } catch (Exception e) {
            Logger.logException(e);
            state = 0;
            if (!cancelled) {
                MAIN.post(() -> listener.onFailed(this));
            }
        } finally {
            // Runs in every case; for a video the file was already renamed away, so there is
            // nothing left to delete.
            tmp.delete();
        }
    }

    /**
     * Each entry's canonical path must lie under dir. An entry that resolves outside it, such as
     * one whose name starts with "../", aborts with an IOException and the download fails.
     */
    private static void unzip(File zip, File dir) throws java.io.IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    throw new java.io.IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // ZipInputStream's read stops at the end of the current entry, so this loop
                    // copies just one file.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
