/*
 * Drives the real player screen through PlayerTestBase and checks what the activity wires up. This
 * covers the first video starting, next and previous wrapping, and the pause, back, rotation,
 * lock, fullscreen and language buttons. Checks on the controller's display use anchorChildren(),
 * whose count goes from 2 to 3 while the controller is shown. They use text() and view() to read
 * inside the controller. Time passes only through idle(), so hide delays and progress updates are
 * stepped explicitly.
 */
package com.galretec.lyriq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.lilaapps.slide.photoslideshowmaker.R;

import org.junit.Test;

/** The player screen's own jobs: opening, showing the controller, progress and its buttons. */
public class MyCreationPlayerTest extends PlayerTestBase {
    /**
     * Three paths whose file names give the titles a, b and c.
     */
    private static final String[] LIST = {"/v/a.mp4", "/v/b.mp4", "/v/c.mp4"};

    @Test
    public void opensPlayingWithTitleAndNoNextPreviousWithoutList() {
        open(VIDEO);
        assertEquals(VIDEO, video.getVideoPath());
        assertTrue(player.isPlaying());
        // Two children means the controller is not shown yet.
        assertEquals(2, anchorChildren());
        assertEquals(View.INVISIBLE, view(R.id.bottom_next).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.bottom_previous).getVisibility());
        tap();
        // The expected title drops only the last extension from the file name.
        assertEquals("My trip.final", text(R.id.top_title));
    }

    @Test
    public void tapShowsControllerWhichHidesAfterSixSecondsOrOnNextTap() {
        open(VIDEO);
        tap();
        assertEquals(3, anchorChildren());
        assertTrue(activity.controller.isFullscreen());
        // The controller is expected to still be shown at 5 s and gone once 7 s have passed, and
        // fullscreen ends with it.
        idle(5000);
        assertEquals(3, anchorChildren());
        idle(2000);
        assertEquals(2, anchorChildren());
        assertFalse(activity.controller.isFullscreen());

        tap();
        assertEquals(3, anchorChildren());
        // A second tap hides the controller without waiting for the timeout; the test allows 500
        // ms for it to go.
        tap();
        idle(500);
        assertEquals(2, anchorChildren());
    }

    @Test
    public void shownControllerFollowsPositionAndLength() {
        open(VIDEO);
        video.setDuration(360000);
        player.seekTo(90000);
        tap();
        // Progress is on a 0 to 1000 scale: 90000 of 360000 ms gives 250, and 120000 ms gives 333.
        assertEquals(250, this.<SeekBar>view(R.id.bottom_seekbar).getProgress());
        assertEquals("01:30", text(R.id.bottom_time_current));
        assertEquals("06:00", text(R.id.bottom_time));
        player.seekTo(120000);
        // A second of looper time lets the shown controller refresh the time and the bar.
        idle(1000);
        assertEquals("02:00", text(R.id.bottom_time_current));
        assertEquals(333, this.<SeekBar>view(R.id.bottom_seekbar).getProgress());
    }

    @Test
    public void pauseButtonPausesAndResumesWithIcon() {
        open(VIDEO);
        ImageButton pause = view(R.id.bottom_pause);
        // The icon shows the action a click would take: pause while playing, play while paused.
        assertEquals(R.drawable.player_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.player_play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.player_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousWrapThroughListAndRetitle() {
        // Starting on the last entry, next wraps to index 0, and two previous steps go from 0 to 2
        // to 1.
        open(LIST[2], LIST);
        assertEquals(View.VISIBLE, view(R.id.bottom_next).getVisibility());
        view(R.id.bottom_next).performClick();
        assertEquals(LIST[0], video.getVideoPath());
        assertTrue(player.isPlaying());
        tap();
        assertEquals("a", text(R.id.top_title));
        view(R.id.bottom_previous).performClick();
        view(R.id.bottom_previous).performClick();
        assertEquals(LIST[1], video.getVideoPath());
        idle(1000);
        // The title is read a second after the change, without another tap.
        assertEquals("b", text(R.id.top_title));
    }

    @Test
    public void backLeavesTheScreen() {
        open(VIDEO);
        view(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationSwitchesOrientation() {
        open(VIDEO);
        view(R.id.ib_rotation).performClick();
        // The default requested orientation is not landscape, so the first click gives landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        view(R.id.ib_rotation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void lockHoldsOrientationUntilTappedAgain() {
        open(VIDEO);
        view(R.id.bottom_lock).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        view(R.id.bottom_lock).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void fullscreenTogglesWindowFlag() {
        open(VIDEO);
        view(R.id.bottom_fullscreen).performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        view(R.id.bottom_fullscreen).performClick();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void languageLeavesPlaybackAloneWithOneTrack() {
        open(VIDEO);
        // Calls the prepared callback by hand with a new MediaPlayer, which fills trackInfo and
        // hides the loading view.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        view(R.id.top_languageTrack).performClick();
        assertTrue(player.isPlaying());
        assertEquals(VIDEO, video.getVideoPath());
    }
}
