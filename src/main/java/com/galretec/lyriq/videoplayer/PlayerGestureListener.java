package com.galretec.lyriq.videoplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touch gestures into PlayerControls calls: a single tap, and swipes that are mostly
 * vertical (volume) or mostly horizontal (seeking).
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Context context;
    private final PlayerControls controls;

    public PlayerGestureListener(Context context, PlayerControls controls) {
        this.context = context;
        this.controls = controls;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        controls.onSingleTap();
        return true;
    }

    /**
     * The direction is taken from the whole swipe since e1 went down; a horizontal step is forward
     * when the finger moved right, which makes distanceX negative.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float up = e1.getY() - e2.getY();
        if (Math.abs(up) > Math.abs(e2.getX() - e1.getX())) {
            controls.onVerticalScroll(up / context.getResources().getDisplayMetrics().heightPixels, e2.getAction());
        } else {
            controls.onHorizontalScroll(distanceX < 0);
        }
        return true;
    }
}
