package com.bp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DimenUtil;

/** A gap of the given dp on both sides of each page. */
public class BannerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BannerDecoration(int dp) {
        space = DimenUtil.dp(dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // E.g. 8 dp at density 2 gives 16 px on each side, so neighbouring pages sit 32 px apart.
        outRect.set(space, 0, space, 0);
    }
}
