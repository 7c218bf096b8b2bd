package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A floating button that slides out to the right while the list scrolls, and back in. */
public class YFloatingButton extends ImageView {

    public YFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        animate().translationX(0).setDuration(200);
    }

    public void hide() {
        // Twice the width takes it fully off to the right; before the first layout the width is 0
        // and this does not move it.
        animate().translationX(getWidth() * 2f).setDuration(200);
    }
}
