package com.bp.core.network.request;

import android.content.Context;

/**
 * Keeps the application context for code that has none; get returns null until init has run.
 */
public final class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
