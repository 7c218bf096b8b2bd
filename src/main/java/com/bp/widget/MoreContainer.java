/*
 * A RelativeLayout that feeds every touch to a GestureDetector before normal dispatch and reports
 * a rightward, mainly horizontal fling to the listener.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** The side panel: a fling to the right reports onSlideRight. */
public class MoreContainer extends RelativeLayout {

    public interface OnRightFling {
        void onSlideRight();
    }

    private OnRightFling listener;
    private final GestureDetector detector;

    public MoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // For example, vx 1200 with vy 300 reports, while vx 800 with vy -900 does not,
                // because the vertical part is larger.
                if (velocityX > 0 && Math.abs(velocityX) > Math.abs(velocityY) && listener != null) {
                    listener.onSlideRight();
                    return true;
                }
                return false;
            }
        });
    }

    public void setListener(OnRightFling listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so child views still receive every event.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
