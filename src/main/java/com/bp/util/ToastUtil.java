package com.bp.util;

import android.widget.Toast;

import com.bp.core.network.request.ContextHolder;

/**
 * Toasts a string resource through the ContextHolder context, short for show and long for
 * showError.
 */
public final class ToastUtil {
    public static void show(int resId) {
        Toast.makeText(ContextHolder.get(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showError(int resId) {
        Toast.makeText(ContextHolder.get(), resId, Toast.LENGTH_LONG).show();
    }
}
