/*
 * Shows a spinner while Glide loads the img_url extra as a bitmap, then hands that bitmap to
 * WallpaperManager. The activity finishes after a successful set, after a failed set and after a
 * failed load, so the caller sees RESULT_OK only when the bitmap was applied.
 */
package com.bp.module.main;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.bp.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the image of extra img_url and sets it as the wallpaper; RESULT_OK once it is set.
 */
public class StaticWallpaperSetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("img_url")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                try {
                    WallpaperManager.getInstance(StaticWallpaperSetActivity.this).setBitmap(bitmap);
                    // Reached only when setBitmap did not throw; otherwise the result stays the
                    // default RESULT_CANCELED.
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                finish();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                finish();
            }

            // Nothing to release here, because the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
