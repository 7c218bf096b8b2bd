package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given dp below each item of a vertical list. */
public class VerticListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticListItemDecoration(Context context, int dp) {
        // Rounded to whole pixels once, at construction; e.g. 8 dp at density 2.75 gives 22 px.
        space = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the last item also gets a gap below it.
        outRect.set(0, 0, 0, space);
    }
}
