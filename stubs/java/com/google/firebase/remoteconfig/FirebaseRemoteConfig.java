// Stand-in for Firebase Remote Config: values are those the app (or a test) sets; a fetch fails
// while fetchFails is set, keeping the active values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    public static boolean fetchFails;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private final Map<String, Object> remote = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    /** Values the server side holds; they become active on the next successful fetch. */
    public void setRemoteValue(String key, Object value) {
        remote.put(key, value);
    }

    public Task<Boolean> fetchAndActivate() {
        if (fetchFails) {
            return new Task<>(false, false);
        }
        active.putAll(remote);
        return new Task<>(true, true);
    }

    public boolean getBoolean(String key) {
        Object v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        // Only Boolean true or "true" count here; real Remote Config also reads "1", "yes" or "on"
        // as true.
        return Boolean.TRUE.equals(v) || "true".equals(v);
    }
}
