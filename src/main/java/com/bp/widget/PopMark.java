/*
 * Shows a rating AlertDialog in which Rate opens the given package's store page with campaign
 * lwp_magicbox_mark and Later just closes it. A listener, if one is set, hears onPopShow after the
 * dialog shows and onPopDismiss when it closes.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.bp.callback.PopMarkListener;
import com.bp.util.AppUtil;
import com.launcher.theme3d.t600002715.R;

/** The rating popup: rating opens the app's store page. */
public class PopMark {

    private final Activity activity;
    private PopMarkListener listener;
    private AlertDialog dialog;

    public PopMark(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PopMarkListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View anchor, String pkgName) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setPositiveButton(R.string.rate, (d, w) -> AppUtil.openStore(activity, pkgName, "lwp_magicbox_mark"))
                .setNegativeButton(R.string.later, null)
                .setOnDismissListener(d -> {
                    // Runs on any dismissal, whether from a button or from dimiss().
                    if (listener != null) listener.onPopDismiss();
                })
                .show();
        // Called after show() returns, so the dialog is already on screen.
        if (listener != null) {
            listener.onPopShow();
        }
    }

    public void dimiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
