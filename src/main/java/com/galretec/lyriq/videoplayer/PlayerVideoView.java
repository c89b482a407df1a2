package com.galretec.lyriq.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that VideoPlayerView can control: VideoView already has every method of
 * VideoPlayerView.MediaPlayerControl.
 */
public class PlayerVideoView extends VideoView implements VideoPlayerView.MediaPlayerControl {
    public PlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
