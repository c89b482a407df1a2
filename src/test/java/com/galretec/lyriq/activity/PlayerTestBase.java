/*
 * Shared setup for the player tests. open() starts MyCreationPlayer under Robolectric with the
 * extras the screen reads, and the helpers step the main looper and send touches through the
 * activity. The fields hold the activity, its video view and that view's shadow, which lets tests
 * set a duration and read the path.
 */
package com.galretec.lyriq.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lilaapps.slide.photoslideshowmaker.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Opens the player screen with an Intent and touches it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
    /**
     * A path with a dot inside the file name, so tests can check that only the last extension is
     * dropped from the title.
     */
    static final String VIDEO = "/sdcard/Movies/My trip.final.mp4";
    MyCreationPlayer activity;
    VideoView player;
    ShadowVideoView video;

    void open(String path, String... list) {
        Intent intent = new Intent().putExtra("videoPath", path);
        // The list extra is left out when no list is given, as for a single video.
        if (list.length > 0) {
            intent.putStringArrayListExtra("videoList", new ArrayList<>(Arrays.asList(list)));
        }
        activity = Robolectric.buildActivity(MyCreationPlayer.class, intent).setup().get();
        player = activity.findViewById(R.id.video_view);
        video = shadowOf(player);
        // Runs the tasks posted during startup.
        idle(0);
    }

    static void idle(long millis) {
        // Advances the main looper's clock and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int id) {
        // Searches inside the controller, where its buttons, labels and seek bar are found.
        return activity.controller.findViewById(id);
    }

    String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    int anchorChildren() {
        return ((ViewGroup) activity.findViewById(R.id.anchor)).getChildCount();
    }

    /** Touches the screen below the controller's panels along the given points, then lifts. */
    void swipe(float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the press, the last pair is the lift, and the rest are moves; two
            // pairs give a press and a lift at one point. Sending through the activity lets
            // touches that no view uses reach its onTouchEvent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xy[i], xy[i + 1], 0));
        }
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    void tap() {
        swipe(160, 350, 160, 350);
        // 400 ms passes the standard 300 ms double-tap timeout, so the single tap is confirmed.
        idle(400);
    }
}
