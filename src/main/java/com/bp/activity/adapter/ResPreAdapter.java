/*
 * Builds the feed's preview pages from a shared list of WallpaperModel. Entries of type 0 become
 * image pages and any other type becomes an ad page. Each page is as tall as the parent and 9/16
 * of its height wide, measured when the page is created. The list is held by reference, so whoever
 * changes it must call the notify methods.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.WallpaperModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * The preview pages of the feed, 9:16 to the list's height: a wallpaper's image, or an ad page.
 */
public class ResPreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<WallpaperModel> wallpapers;

    public ResPreAdapter(Context context, List<WallpaperModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        PreviewHolder(View view) {
            super(view);
        }
    }

    /**
     * The ad view is created and starts loading once, when the holder is made. Binding does
     * nothing for ad pages, so a reused ad holder keeps the ad it already has.
     */
    public static class GoogleAdHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adLayout;

        GoogleAdHolder(FrameLayout view) {
            super(view);
            adLayout = view;
            AdView adView = new AdView(view.getContext());
            adLayout.addView(adView);
            adView.loadAd();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 gives view type 0; every other value gives view type 1, the ad page.
        return wallpapers.get(position).type == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int height = parent.getHeight();
        // Example: a parent 1920 pixels tall gives pages 1080 wide.
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(Math.round(height * 9f / 16f), ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType == 0) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(params);
            return new PreviewHolder(image);
        }
        FrameLayout adLayout = new FrameLayout(context);
        adLayout.setLayoutParams(params);
        return new GoogleAdHolder(adLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewHolder) {
            // guidePath is the preview image shown on the page.
            Glide.with(context).load(wallpapers.get(position).guidePath).into((ImageView) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
