/*
 * Checks behaviour held by the controller rather than the activity. This covers seeking with the
 * seek bar and with horizontal swipes, volume by vertical swipe and by the mute icon, the response
 * to audio focus, sharing, and setEnabled. Each test opens the screen through PlayerTestBase and
 * reaches inside the controller with view() and text(). Volume and focus are read from
 * Robolectric's AudioManager shadow, and the share chooser from the activity shadow's next started
 * activity.
 */
package com.galretec.lyriq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lilaapps.slide.photoslideshowmaker.R;

import org.junit.Test;

import java.io.File;

/** The controller's own jobs, driven on the player screen: seek bar, swipes, mute, focus, share. */
public class PlayerControllerTest extends PlayerTestBase {
    @Test
    public void seekBarDragSeeksAndHoldsProgressUntilLetGo() {
        open(VIDEO);
        video.setDuration(200000);
        tap();
        SeekBar bar = view(R.id.bottom_seekbar);
        // The horizontal middle of the track inside the padding, so a press there stands for half
        // the duration.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // Half of 200000 ms is 100000 ms, shown as 01:40, and the seek happens on the press,
        // before any release.
        assertEquals(100000, player.getCurrentPosition());
        assertEquals("01:40", text(R.id.bottom_time_current));
        player.seekTo(20000);
        idle(1000);
        // While the finger is down, the bar keeps the dragged value of 500 even though the player
        // has moved to 20000 ms.
        assertEquals(500, bar.getProgress());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // On release the bar follows the player again: 20000 of 200000 ms is 100 out of 1000.
        assertEquals(100, bar.getProgress());
        assertEquals("00:20", text(R.id.bottom_time_current));
    }

    @Test
    public void horizontalSwipeSeeksEachStepAndShowsFadingTimes() {
        open(VIDEO);
        video.setDuration(3725000);
        player.seekTo(10000);
        // Presses at x 100, moves right to 150 and 200, back to 170, then lifts. The test expects
        // the position to end 800 ms ahead, at 10800.
        swipe(100, 350, 150, 350, 200, 350, 170, 350, 170, 350);
        assertEquals(10800, player.getCurrentPosition());
        // The info text is the position over the duration: 10800 ms shows as 00:10 and 3725000 ms
        // as 1:02:05.
        assertEquals("00:10 / 1:02:05", text(R.id.tv_info));
        assertEquals(View.VISIBLE, view(R.id.tv_info).getVisibility());
        idle(1000);
        assertEquals(View.GONE, view(R.id.tv_info).getVisibility());
    }

    @Test
    public void verticalSwipeSetsVolumeFromWhereEachSwipeBegan() {
        open(VIDEO);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        float quarter = activity.getResources().getDisplayMetrics().heightPixels / 4f;
        // A quarter-screen upward swipe gives a percent of 0.25. Each swipe is therefore expected
        // to add a quarter of the maximum, truncated, to the volume the swipe started from.
        int step = (int) (0.25f * max);
        for (int expected = 5 + step; expected <= 5 + 2 * step; expected += step) {
            // The last point repeats the one before it and is sent as ACTION_UP, which ends the
            // swipe; the centre panel is then expected to be gone.
            swipe(160, 420, 160, 420 - quarter / 2, 160, 420 - quarter, 160, 420 - quarter);
            assertEquals(expected, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The label is the volume as a whole percentage of the maximum, using integer
            // division; for example, a volume of 8 out of 15 shows 53%.
            assertEquals(expected * 100 / max + "%", text(R.id.tv_volume_brightness));
            assertEquals(View.GONE, view(R.id.layout_center).getVisibility());
        }
    }

    @Test
    public void muteIconMutesAndRestoresVolume() {
        open(VIDEO);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ImageView mute = view(R.id.ibMute);
        // Mute drops the volume to 0 and the icon then offers unmute; the second click restores
        // the 5 held before.
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.player_unmute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.player_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void focusLossPausesAndRegainResumesOnce() {
        open(VIDEO);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A duckable loss leaves playback running and a full loss pauses it. A gain resumes only a
        // pause caused by losing focus, not one the user made.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        player.pause();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.isPlaying());
    }

    @Test
    public void shareOffersTheVideoNowPlaying() {
        // a.mp4 is both the starting path and in the list, so next moves to b.mp4, and the share
        // must use the path now playing.
        open("/v/a.mp4", "/v/a.mp4", "/v/b.mp4");
        view(R.id.bottom_next).performClick();
        view(R.id.ivShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The shared stream is a file URI of the current path.
        assertEquals(Uri.fromFile(new File("/v/b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setEnabledTurnsPauseAndSeekBarOffAndOn() {
        open(VIDEO);
        // Only the pause button and the seek bar are checked here.
        activity.controller.setEnabled(false);
        assertFalse(view(R.id.bottom_pause).isEnabled());
        assertFalse(view(R.id.bottom_seekbar).isEnabled());
        activity.controller.setEnabled(true);
        assertTrue(view(R.id.bottom_pause).isEnabled());
        assertTrue(view(R.id.bottom_seekbar).isEnabled());
    }
}
