/*
 * Loads an image URL as a Bitmap with Glide, tied to the given context's lifecycle, and hands it
 * to the listener when it is ready. A failed load calls nothing, so the listener may never hear
 * back. Clearing is ignored, so the listener should not keep the bitmap after Glide takes it back.
 */
package com.bp.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoader {

    public interface ImageDownloadListener {
        void onImageDownload(Bitmap bitmap);
    }

    public static void load(Context context, String url, ImageDownloadListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onImageDownload(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
