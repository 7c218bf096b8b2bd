/*
 * Builds a GET URL from the api_base_url string, the path and the query parameters, fetches it on
 * a shared cached thread pool, and posts the UTF-8 body back to the main thread. Any failure,
 * including a status other than 200, reaches the callback as onError with no detail. Cancelling
 * the returned RequestHandle only suppresses the callback; the network call still runs. Subclasses
 * only fix the path.
 */
package com.bp.api;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.bp.core.network.callback.ResponseCallback;
import com.bp.core.network.request.ContextHolder;
import com.bp.core.network.request.RequestHandle;
import com.bp.util.Logger;
import com.launcher.theme3d.t600002715.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET request to the app's web API (base URL: the api_base_url string). It runs off the main
 * thread and answers on the main thread.
 */
public class ApiRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String path;
    /**
     * setParams replaces this map, and the caller's map is read when execute runs.
     */
    private HashMap<String, String> params = new HashMap<>();

    public ApiRequest(String path) {
        this.path = path;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public RequestHandle execute(ResponseCallback callback) {
        RequestHandle handle = new RequestHandle();
        // The path is joined to the base string with no "/" added, and ContextHolder must already
        // be initialized.
        Uri.Builder uri = Uri.parse(ContextHolder.get().getString(R.string.api_base_url) + path).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Values are URL-encoded; their order follows HashMap iteration, not the order they
            // were put.
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        String url = uri.build().toString();
        EXECUTOR.execute(() -> {
            String body = null;
            try {
                // body stays null on any failure, which the main-thread step turns into onError.
                body = new String(read(url), "UTF-8");
            } catch (Exception e) {
                Logger.logException(e);
            }
            String content = body;
            MAIN.post(() -> {
                // Checked on the main thread just before delivery, so a cancel made on the main
                // thread before this point always prevents the callback.
                if (handle.isCancelled()) {
                    return;
                }
                if (content == null) callback.onError(); else callback.onResponse(content);
            });
        });
        return handle;
    }

    /** Reads a URL whole; throws on any HTTP status but 200. */
    public static byte[] read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 seconds to connect and 20 seconds for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // getInputStream already throws for statuses of 400 and up; the explicit check also
        // rejects other codes such as 204.
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
