/*
 * Forwards each fling's vertical velocity to the LoopView's scrollBy; horizontal velocity is
 * ignored.
 */
package com.cytelio.widget.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
