/*
 * Supplies the wallpaper list to one listener, from a JSON cache file when one is present and
 * otherwise from the server's "wallpapers" request. Each load records the generation number when
 * it starts, and deliver drops any result whose number is no longer current, so cancelLoads
 * silences every older load. Parsing marks as free (unLock 0) each wallpaper whose pkgName is in
 * the unlocked set, which is kept in preferences as a JSON array. An empty or failed result
 * reaches the listener as onEmpty.
 */
package com.bp.data;

import android.content.Context;

import com.bp.BpApplication;
import com.bp.api.ApiRequest;
import com.bp.core.network.callback.ResponseCallback;
import com.bp.core.network.request.ContextHolder;
import com.bp.model.WallpaperModel;
import com.bp.util.Logger;
import com.bp.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.launcher.theme3d.t600002715.R;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wallpaper feed: the cached list first, then the server's. Unlocked wallpapers are listed
 * free.
 */
public class WallpaperRepository {

    public interface WallpaperLoadListener {
        void onLoaded(List<WallpaperModel> list, boolean fromLocal);

        void onEmpty();
    }

    private static final WallpaperRepository INSTANCE = new WallpaperRepository();
    private static final String KEY_UNLOCKED = "unlocked_wallpapers";

    /**
     * Volatile because deliver runs on the cache thread for cached results and on the main thread
     * for server results.
     */
    private volatile WallpaperLoadListener listener;
    /**
     * Only cancelLoads raises this number, so refresh calls made without it all deliver their
     * answers.
     */
    private volatile int generation;

    public static WallpaperRepository getInstance() {
        return INSTANCE;
    }

    public void setLoadListener(WallpaperLoadListener listener) {
        this.listener = listener;
    }

    /** Drops the loads in flight and loads again: the cache if there is one, else the server. */
    public void cancelLoads() {
        // Example: generation 3 becomes 4, and a refresh started at 3 that answers later sees 3 !=
        // 4 and is dropped.
        int current = ++generation;
        Context context = ContextHolder.get();
        new Thread(() -> {
            File cache = new File(BpApplication.dataDir + File.separator + "wallpapers" + File.separator + "local_data_json.txt");
            List<WallpaperModel> list = null;
            try {
                if (cache.exists()) {
                    // A read or parse failure is logged and treated as if there were no cache.
                    list = parse(new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            if (list != null && !list.isEmpty()) {
                // Called on this background thread, so the listener gets the cached list off the
                // main thread.
                deliver(current, list, true);
            } else {
                android.os.Handler main = new android.os.Handler(context.getMainLooper());
                // The server fallback runs on the main thread and is skipped if another
                // cancelLoads ran in the meantime.
                main.post(() -> {
                    if (current == generation) {
                        // default_type_code must be an integer string; otherwise parseInt throws
                        // here on the main thread.
                        refresh(Integer.parseInt(context.getString(R.string.default_type_code)), context.getPackageName());
                    }
                });
            }
        }).start();
    }

    /** Asks the server for the feed; the answer comes on the main thread. */
    public void refresh(int type, String pkgName) {
        // Records the current generation without raising it, so this answer is dropped only if
        // cancelLoads runs before it arrives.
        int current = generation;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("pkgName", pkgName);
        ApiRequest request = new ApiRequest("wallpapers");
        request.setParams(params);
        request.execute(new ResponseCallback() {
            @Override
            public void onResponse(String content) {
                List<WallpaperModel> list = null;
                try {
                    JSONObject json = new JSONObject(content);
                    // Only code 0 yields a list; any other code, a missing field or bad JSON
                    // leaves list null, and the listener then gets onEmpty.
                    if (json.getInt("code") == 0) {
                        list = parse(json.getString("result"));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                deliver(current, list, false);
            }

            @Override
            public void onError() {
                deliver(current, null, false);
            }
        });
    }

    /** Records the unlock: this and every later list shows the wallpaper free. */
    public void unlock(WallpaperModel model) {
        // This instance shows as free at once, and the saved set makes every later parse mark it
        // the same way.
        model.unLock = 0;
        Set<String> unlocked = unlocked();
        // A set, so unlocking the same wallpaper twice stores its pkgName once.
        unlocked.add(model.pkgName);
        PrefsUtil.putString(ContextHolder.get(), KEY_UNLOCKED, new Gson().toJson(unlocked));
    }

    private Set<String> unlocked() {
        // The "[]" default gives an empty set before anything has been unlocked.
        Set<String> set = new Gson().fromJson(PrefsUtil.getString(ContextHolder.get(), KEY_UNLOCKED, "[]"),
                new TypeToken<HashSet<String>>() {}.getType());
        return set;
    }

    private List<WallpaperModel> parse(String json) {
        // Gson returns null for a JSON null, and deliver then treats the result as empty.
        List<WallpaperModel> list = new Gson().fromJson(json, new TypeToken<List<WallpaperModel>>() {}.getType());
        if (list != null) {
            Set<String> unlocked = unlocked();
            for (WallpaperModel model : list) {
                if (unlocked.contains(model.pkgName)) {
                    model.unLock = 0;
                }
            }
        }
        return list;
    }

    private void deliver(int current, List<WallpaperModel> list, boolean fromLocal) {
        // Read once into a local so the check and the call use the same listener.
        WallpaperLoadListener l = listener;
        if (l == null || current != generation) {
            return;
        }
        if (list == null || list.isEmpty()) {
            l.onEmpty();
        } else {
            l.onLoaded(list, fromLocal);
        }
    }
}
