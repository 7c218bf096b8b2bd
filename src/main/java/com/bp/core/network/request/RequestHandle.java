package com.bp.core.network.request;

/**
 * A request in flight; once cancelled its callback is not called.
 */
public class RequestHandle {

    /**
     * Volatile, so a cancel from another thread is seen by the main-thread check.
     */
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
