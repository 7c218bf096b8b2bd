/*
 * Builds a non-cancelable AlertDialog titled with the model's name, with the icon stacked above
 * the image, and routes Download and Exit to the PopListener. The dialog field holds the last
 * dialog shown so that isShow and dimiss can check it.
 */
package com.bp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bp.model.RecommdModel;
import com.launcher.theme3d.t600002715.R;

/** The exit recommendation: another wallpaper's icon and preview, Download or Exit. */
public class ExitRecomDialog {

    public interface PopListener {
        void onCancelClick();

        void onDownloadClick();
    }

    private final PopListener listener;
    private AlertDialog dialog;

    public ExitRecomDialog(PopListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(Activity activity, View anchor, RecommdModel model, Bitmap icon, Bitmap image) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Icon first, then image, each using adjustViewBounds to keep its aspect ratio.
        for (Bitmap bitmap : new Bitmap[]{icon, image}) {
            ImageView view = new ImageView(activity);
            view.setImageBitmap(bitmap);
            view.setAdjustViewBounds(true);
            content.addView(view);
        }
        // Not cancelable, so back or an outside tap cannot close it, and the user must pick a
        // button.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(model.name)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.download, (d, w) -> listener.onDownloadClick())
                .setNegativeButton(R.string.exit, (d, w) -> listener.onCancelClick())
                .show();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing when no dialog was shown or it is already closed.
     */
    public void dimiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }
}
