/*
 * Plays one video file and lets the user step through a list of others, with a VideoPlayerView
 * controller built over the anchor view. onCreate reads the extras, hooks the video view's
 * prepared callback, builds the controller with one listener per button, and then plays the first
 * path. play() is the one place a video starts. It records videoPath, which playAdjacent() later
 * looks up in videoList to find the neighbouring entry. The prepared callback fills mediaPlayer
 * and trackInfo, which the language button reads; before that they are null and empty.
 */
package com.galretec.lyriq.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.galretec.lyriq.videoplayer.PlayerVideoView;
import com.galretec.lyriq.videoplayer.VideoPlayerView;
import com.lilaapps.slide.photoslideshowmaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The player screen. The extra "videoPath" names the video to play; the optional extra
 * "videoList" holds the user's other creations, which next and previous move through.
 */
public class MyCreationPlayer extends Activity {
    /**
     * Never null after onCreate, because an absent extra becomes an empty list.
     */
    public ArrayList<String> videoList;
    /**
     * The path now playing, set only by play().
     */
    public String videoPath;
    VideoPlayerView controller;
    private PlayerVideoView videoView;
    /**
     * Null until the video is prepared. trackInfo starts as an empty array, so the language loop
     * does nothing until then.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer.TrackInfo[] trackInfo = new MediaPlayer.TrackInfo[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation_player);
        videoList = getIntent().getStringArrayListExtra("videoList");
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoView = findViewById(R.id.video_view);
        final View loading = findViewById(R.id.loading);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Stores the prepared player and its tracks for the language button, then hides
                // the loading view.
                mediaPlayer = mp;
                trackInfo = mp.getTrackInfo();
                loading.setVisibility(View.GONE);
            }
        });
        controller = new VideoPlayerView.Builder(this)
                .gestures(true, true)
                .icons(R.drawable.player_back, R.drawable.player_pause, R.drawable.player_play)
                .pauseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }
                        // Runs after the toggle, so the icon shows the new playing state.
                        controller.updatePauseIcon();
                    }
                })
                .nextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAdjacent(1);
                    }
                })
                .previousClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAdjacent(-1);
                    }
                })
                .backClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .rotationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any orientation other than landscape, including the unspecified default,
                        // switches to landscape; a second tap gives portrait.
                        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                })
                .lockClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between locked and following the sensor; the first tap locks.
                        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED
                                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                })
                .fullscreenClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int flags = getWindow().getAttributes().flags;
                        // XOR flips only the fullscreen bit, and the mask limits setFlags to that
                        // bit. If the bit was set it is cleared, and if it was cleared it is set.
                        getWindow().setFlags(flags ^ WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                })
                .languageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next audio track after the selected one, if there is another.
                        int selected = mediaPlayer == null ? -1 : mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                        // Starts at i = 1, so the selected track is never picked again, and wraps
                        // with %. With tracks [video, audio, audio] and track 2 selected, index 0
                        // is video and is skipped, then index 1 is audio and is chosen. With a
                        // single audio track no other index matches, and nothing changes.
                        for (int i = 1; i < trackInfo.length; i++) {
                            int index = (selected + i) % trackInfo.length;
                            if (trackInfo[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                                mediaPlayer.selectTrack(index);
                                return;
                            }
                        }
                    }
                })
                .build(findViewById(R.id.anchor));
        // Hands the video view to the controller as the MediaPlayerControl it acts on.
        controller.setMediaPlayerControlListener(videoView);
        // Starts the video named by the intent.
        play(getIntent().getStringExtra("videoPath"));
    }

    private void play(String path) {
        // Recorded first, so that playAdjacent finds the current entry.
        videoPath = path;
        videoView.setVideoPath(path);
        videoView.start();
        // The title comes from the file name, with its directory dropped.
        controller.setVideoTitle(new File(path).getName());
        // Refreshes the icon because start() changed the playing state.
        controller.updatePauseIcon();
    }

    /**
     * Plays the entry of videoList step places from the one playing, wrapping at the ends.
     */
    private void playAdjacent(int step) {
        // floorMod keeps the index in range when the sum is negative: with size 3, index 0 and
        // step -1 it gives 2. A path missing from the list has index -1, so next plays entry 0 and
        // previous plays entry size - 2.
        play(videoList.get(Math.floorMod(videoList.indexOf(videoPath) + step, videoList.size())));
    }

    /**
     * The controller takes the touches that no view used, so taps and swipes reach it while it
     * is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the controller's answer, so the activity reports a touch as handled only when
        // the controller does.
        return controller.onTouchEvent(event);
    }
}
