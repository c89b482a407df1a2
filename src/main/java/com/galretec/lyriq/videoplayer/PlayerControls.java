package com.galretec.lyriq.videoplayer;

/**
 * What PlayerGestureListener reports to the player controller.
 */
public interface PlayerControls {
    void onSingleTap();

    /**
     * percent is the distance moved up since the swipe began, as a fraction of the screen height;
     * action is the current MotionEvent's action.
     */
    void onVerticalScroll(float percent, int action);

    void onHorizontalScroll(boolean forward);
}
