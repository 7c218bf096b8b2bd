package com.bp.callback;

/**
 * Called when a popup is shown and again when it is dismissed.
 */
public interface PopMarkListener {
    void onPopDismiss();

    void onPopShow();
}
