/*
 * Extends PagerSnapHelper by keeping the attached RecyclerView and adding a scroll listener. A
 * drag calls onPageScroll, and the idle state calls onPageSelect with the position of the snap
 * view. The listener and the view sit in protected fields for subclasses.
 */
package com.bp.widget;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Snaps the list to pages and reports them: a drag starts a page scroll, a settled list selects
 * its snapped page.
 */
public class SnapHelper extends PagerSnapHelper {

    public interface PageChangeListener {
        void onLastPage();

        void onPageScroll();

        void onPageSelect(int position);
    }

    protected PageChangeListener listener;
    protected RecyclerView recyclerView;

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // super runs first so the snapping behaviour is attached before the listener is added.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The listener is read on each event, so one set after attach still receives
                // events.
                if (listener == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    listener.onPageScroll();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView can return null, for example with an empty list, and then no
                    // page is reported.
                    View snap = findSnapView(rv.getLayoutManager());
                    if (snap != null) {
                        listener.onPageSelect(rv.getLayoutManager().getPosition(snap));
                    }
                }
            }
        });
    }
}
