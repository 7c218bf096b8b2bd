package com.bp.core.network.callback;

/**
 * Gets an ApiRequest's result on the main thread: either the body or onError.
 */
public interface ResponseCallback {
    void onResponse(String content);

    void onError();
}
