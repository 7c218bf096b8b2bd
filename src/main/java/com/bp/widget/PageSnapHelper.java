package com.bp.widget;

/**
 * One page a fling; a fling on towards a page after the last one reports onLastPage.
 */
public class PageSnapHelper extends SnapHelper {

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // A forward fling where the list cannot scroll further right reports the end.
        if (velocityX > 0 && listener != null && !recyclerView.canScrollHorizontally(1)) {
            listener.onLastPage();
        }
        // The normal page snap still runs afterwards.
        return super.onFling(velocityX, velocityY);
    }
}
