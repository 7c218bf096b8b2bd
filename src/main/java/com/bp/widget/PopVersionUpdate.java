/*
 * Shows an update AlertDialog whose Update button opens this app's own store page with campaign
 * lwp_update, while Later closes it. No reference to the dialog is kept, so only the user closes
 * it.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.bp.util.AppUtil;
import com.launcher.theme3d.t600002715.R;

/** The update popup: updating opens the app's store page. */
public class PopVersionUpdate {

    private final Activity activity;

    public PopVersionUpdate(Activity activity) {
        this.activity = activity;
    }

    public void showPopWindow(View anchor) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setPositiveButton(R.string.update, (d, w) -> AppUtil.openStore(activity, activity.getPackageName(), "lwp_update"))
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
