/*
 * Draws a video controller overlay (a top bar with the title, a bottom bar with play or pause,
 * previous and next, seek bar and times, a center volume panel and a short-lived info label) and
 * drives playback only through the MediaPlayerControl interface. A Builder collects icons, gesture
 * flags and click listeners, then build() constructs the view and calls setAnchorView, which
 * inflates and binds the layout and sets up audio and the gesture detector. show() attaches the
 * view to the anchor, slides the panels in and starts a main-thread handler loop that refreshes
 * progress and schedules auto-hide; hide() slides them out and detaches. Touches go to a
 * GestureDetector, and the tap and scroll callbacks here toggle the controls, change music volume
 * or seek in 800 ms steps. The fullscreen flag is the shared state that marks the panels as shown.
 */
package com.galretec.lyriq.videoplayer;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lilaapps.slide.photoslideshowmaker.R;
import com.galretec.lyriq.activity.MyCreationPlayer;

import java.io.File;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * Instances come only from Builder, which passes the hosting activity as the context; the lint
 * suppression covers the absence of the standard View constructors.
 */
@SuppressLint("ViewConstructor")
public class VideoPlayerView extends FrameLayout implements PlayerControls {
    /**
     * The hosting player screen; besides serving as the Context, it supplies videoList and
     * videoPath, which bindControllerViews reads.
     */
    private MyCreationPlayer activity;
    private ViewGroup anchorView;
    private View controllerView;
    private View topLayout;
    private TextView titleView;
    private TextView infoView;
    private ImageView volumeBrightnessIcon;
    private RelativeLayout centerLayout;
    private ProgressBar volumeProgress;
    private TextView volumeText;
    private ImageView languageButton;
    private ImageButton rotationButton;
    private View bottomLayout;
    private ImageButton pauseButton;
    private ImageButton lockButton;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton fullscreenButton;
    private ImageButton backButton;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * isShowing returns this value, and both scroll callbacks act only while it is false; this
     * class never assigns it.
     */
    private boolean showing;
    /**
     * True while the user holds the seek bar thumb; updateProgress skips its work then, so timed
     * refreshes do not pull the thumb back under the finger.
     */
    private boolean dragging;
    private String videoTitle;
    /**
     * True from the start of show's slide-in until the end of hide's slide-out, so it marks the
     * panels as attached and visible; the progress loop keeps posting only while it is true.
     */
    public boolean fullscreen;
    private ImageView muteIcon;
    private ViewConfiguration viewConfiguration;
    private int touchSlop;
    /**
     * Stream volume captured when muting and written back when unmuting.
     */
    int savedVolume;
    private ImageView shareButton;
    boolean muted;
    // Video control
    private boolean seeking;
    private boolean seekEnabled;
    private boolean gestureEnabled;
    private boolean resumeOnFocus;
    private int volumeStart;
    private float gestureStartValue;
    /**
     * Filled by setupAudio only when gestures are enabled; adjustVolume divides by it, and it is
     * reached only through onVerticalScroll under the same flag.
     */
    private int maxVolume;
    // Theme
    private int backIconRes;
    private int pauseIconRes;
    private int playIconRes;
    // Listener
    private View.OnClickListener rotationClickListener;
    private View.OnClickListener previousClickListener;
    private View.OnClickListener pauseClickListener;
    private View.OnClickListener nextClickListener;
    private View.OnClickListener lockClickListener;
    private View.OnClickListener fullscreenClickListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener languageClickListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    // Handler
    private Handler handler;
    /**
     * Kept apart from handler so that showInfo can drop all of its own pending fades with
     * removeCallbacksAndMessages(null) without also dropping the hide (1) and progress (2)
     * messages.
     */
    private Handler hideHandler;
    public GestureDetector gestureDetector;
    private AudioManager audioManager;
    /**
     * Control MediaPlayer to update UI
     */
    private MediaPlayerControl mediaControl;

    /**
     * The only path from this view to the player; formatTime treats positions and durations as
     * milliseconds, and seekTo receives values derived from getDuration and getCurrentPosition.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getCurrentPosition();

        int getDuration();

        boolean isPlaying();

        /**
         * Read as 0 to 100; updateProgress multiplies it by 10 to fit the seek bar's 0 to 1000
         * range.
         */
        int getBufferPercentage();

        boolean canPause();

        void seekTo(int position);
    }

    /**
     * Passes no context and builds no controller views; only the Builder path produces a working
     * view.
     */
    protected VideoPlayerView() {
        super(null);
    }

    /**
     * Message 1 hides the controller; message 2 refreshes the progress and, while the controller
     * is shown and the video plays, comes again a second later.
     */
    private VideoPlayerView(Builder builder) {
        // The constructor only copies configuration and creates the handlers and the seek
        // listener; no child views exist until setAnchorView runs from build().
        super(builder.activity);
        activity = builder.activity;
        seekEnabled = builder.seekEnabled;
        gestureEnabled = builder.gestureEnabled;
        backIconRes = builder.backIconRes;
        pauseIconRes = builder.pauseIconRes;
        playIconRes = builder.playIconRes;
        rotationClickListener = builder.rotationClickListener;
        previousClickListener = builder.previousClickListener;
        pauseClickListener = builder.pauseClickListener;
        nextClickListener = builder.nextClickListener;
        lockClickListener = builder.lockClickListener;
        fullscreenClickListener = builder.fullscreenClickListener;
        backClickListener = builder.backClickListener;
        languageClickListener = builder.languageClickListener;
        // -1 makes the first swipe start from the stream's volume, as after each ACTION_UP.
        volumeStart = -1;
        // Both handlers run on the main looper, so hiding and progress refreshes touch views on
        // the UI thread whichever thread posts the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    hide();
                } else if (msg.what == 2) {
                    updateProgress();
                    // Clearing any queued refresh before possibly posting a new one keeps at most
                    // one pending, even though show() also sends message 2 directly.
                    removeMessages(2);
                    if (fullscreen && mediaControl.isPlaying()) {
                        sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        };
        hideHandler = new Handler(Looper.getMainLooper());
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by updateProgress, which would
                // otherwise seek the player to where it already is on every refresh.
                if (fromUser) {
                    // Maps the 0 to 1000 thumb back to a time: with a 120000 ms duration, progress
                    // 250 gives 120000 * 250 / 1000 = 30000; the long cast keeps the product from
                    // overflowing int for long videos.
                    int position = (int) (((long) mediaControl.getDuration()) * progress / 1000);
                    mediaControl.seekTo(position);
                    currentTimeView.setText(formatTime(position));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // Calling show() on release restarts the 6-second hide timer and resumes progress
                // refreshes that were skipped while dragging.
                show();
            }
        };
    }

    /**
     * Any option left unset reaches the view as null or 0 unchanged; a null listener leaves its
     * button with no click action.
     */
    public static class Builder {
        private final MyCreationPlayer activity;
        private boolean seekEnabled;
        private boolean gestureEnabled;
        private int backIconRes;
        private int pauseIconRes;
        private int playIconRes;
        private View.OnClickListener rotationClickListener;
        private View.OnClickListener previousClickListener;
        private View.OnClickListener pauseClickListener;
        private View.OnClickListener nextClickListener;
        private View.OnClickListener lockClickListener;
        private View.OnClickListener fullscreenClickListener;
        private View.OnClickListener backClickListener;
        private View.OnClickListener languageClickListener;

        public Builder(MyCreationPlayer activity) {
            this.activity = activity;
        }

        /**
         * seekEnabled gates horizontal-scroll seeking; gestureEnabled gates vertical-scroll volume
         * and also the audio focus request in setupAudio.
         */
        public Builder gestures(boolean seekEnabled, boolean gestureEnabled) {
            this.seekEnabled = seekEnabled;
            this.gestureEnabled = gestureEnabled;
            return this;
        }

        public Builder icons(int backIconRes, int pauseIconRes, int playIconRes) {
            this.backIconRes = backIconRes;
            this.pauseIconRes = pauseIconRes;
            this.playIconRes = playIconRes;
            return this;
        }

        public Builder rotationClickListener(View.OnClickListener listener) {
            rotationClickListener = listener;
            return this;
        }

        public Builder previousClickListener(View.OnClickListener listener) {
            previousClickListener = listener;
            return this;
        }

        public Builder pauseClickListener(View.OnClickListener listener) {
            pauseClickListener = listener;
            return this;
        }

        public Builder nextClickListener(View.OnClickListener listener) {
            nextClickListener = listener;
            return this;
        }

        public Builder lockClickListener(View.OnClickListener listener) {
            lockClickListener = listener;
            return this;
        }

        public Builder fullscreenClickListener(View.OnClickListener listener) {
            fullscreenClickListener = listener;
            return this;
        }

        public Builder backClickListener(View.OnClickListener listener) {
            backClickListener = listener;
            return this;
        }

        public Builder languageClickListener(View.OnClickListener listener) {
            languageClickListener = listener;
            return this;
        }

        /**
         * Construction and anchoring happen together because the constructor builds no views; the
         * returned view is bound and ready, but it joins the anchor only when show() runs.
         */
        public VideoPlayerView build(ViewGroup anchorView) {
            VideoPlayerView view = new VideoPlayerView(this);
            view.setAnchorView(anchorView);
            return view;
        }
    }

    /**
     * Builds the "current / total" text that the seek gestures show in the info label; both
     * numbers are handed to TimeUtils as strings.
     */
    private String formatTimePair(int current, int total) {
        return TimeUtils.formatMillis("" + current) + " / " + TimeUtils.formatMillis("" + total);
    }

    /**
     * Cuts at the last dot, so "clip.final.mp4" gives "clip.final"; a name with no dot, or whose
     * only dot is its first character such as ".mp4", comes back whole, and null stays null.
     */
    public static String stripExtension(String str) {
        if (str == null) {
            return null;
        }
        int pos = str.lastIndexOf(".");
        if (pos <= 0) {
            return str;
        }
        return str.substring(0, pos);
    }

    /**
     * volumeStart is read from the stream only on the first move of a swipe; onTouchEvent resets
     * it to -1 on ACTION_UP. percent is a fraction of the maximum volume added to that start.
     * Example: maxVolume 15, start 5, percent 0.2 gives 3 + 5 = 8, and 8 * 100 / 15 gives "53%".
     */
    private void adjustVolume(float percent) {
        // The info text and the volume panel never show together.
        infoView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);
        if (volumeStart == -1) {
            volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeStart < 0) {
                volumeStart = 0;
            }
        }
        // percent times maxVolume is truncated toward zero before the start is added, so a move
        // under one volume step changes nothing: 0.05 of 15 gives 0.
        int volume = (int) (percent * maxVolume) + volumeStart;
        int iconRes;
        if (volume < 0) {
            iconRes = R.drawable.player_unmute;
        } else {
            iconRes = R.drawable.player_mute;
        }
        muteIcon.setImageResource(iconRes);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        // The bar and the label both show the new level as a percentage of maxVolume.
        volumeProgress.setProgress((volume * 100) / maxVolume);
        volumeText.setText(MessageFormat.format("{0}%", volumeProgress.getProgress()));
    }

    /**
     * Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, shown as "1:02:05";
     * 65000 ms has no hours and shows as "01:05".
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The formatter appends into the shared formatBuilder, so clearing it first keeps earlier
        // results from being prefixed to this one; both exist only after bindControllerViews has
        // run.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private View createControllerView() {
        // Inflated with no parent so that setAnchorView can add it under its own layout params.
        controllerView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.player_media_controller, null);
        bindControllerViews();
        return controllerView;
    }

    @SuppressLint("NewApi")
    private void bindControllerViews() {
        // Every view field is filled here; adjustVolume, showInfo, updateProgress and the click
        // handlers all rely on this having run.
        topLayout = controllerView.findViewById(R.id.layout_top);
        backButton = controllerView.findViewById(R.id.top_back);
        backButton.setImageResource(backIconRes);
        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(backClickListener);
        }
        titleView = controllerView.findViewById(R.id.top_title);
        centerLayout = controllerView.findViewById(R.id.layout_center);
        centerLayout.setVisibility(View.GONE);
        volumeText = controllerView.findViewById(R.id.tv_volume_brightness);
        volumeProgress = controllerView.findViewById(R.id.prg_volume_brightness);
        volumeBrightnessIcon = controllerView.findViewById(R.id.iv_volume_brightness);
        infoView = controllerView.findViewById(R.id.tv_info);
        rotationButton = controllerView.findViewById(R.id.ib_rotation);
        muteIcon = controllerView.findViewById(R.id.ibMute);
        bottomLayout = controllerView.findViewById(R.id.layout_bottom);
        pauseButton = controllerView.findViewById(R.id.bottom_pause);

        lockButton = controllerView.findViewById(R.id.bottom_lock);
        nextButton = controllerView.findViewById(R.id.bottom_next);
        previousButton = controllerView.findViewById(R.id.bottom_previous);
        shareButton = controllerView.findViewById(R.id.ivShare);

        // With an empty videoList, previous and next are hidden but keep their layout space,
        // because INVISIBLE rather than GONE is used.
        if (activity.videoList.size() == 0) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }

        fullscreenButton = controllerView.findViewById(R.id.bottom_fullscreen);
        seekBar = controllerView.findViewById(R.id.bottom_seekbar);
        languageButton = controllerView.findViewById(R.id.top_languageTrack);
        languageButton.setOnClickListener(languageClickListener);
        viewConfiguration = ViewConfiguration.get(activity);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        if (rotationButton != null) {
            rotationButton.setOnClickListener(rotationClickListener);
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseClickListener);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(previousClickListener);
        }
        if (lockButton != null) {
            lockButton.setOnClickListener(lockClickListener);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // A 0 to 1000 range gives each step a tenth of a percent of the video; updateProgress
            // and the seek listener both scale by 1000 to match.
            seekBar.setMax(1000);
        }
        muteIcon.setImageResource(R.drawable.player_mute);
        if (muteIcon != null) {
            // Each tap flips between muted and the volume saved at the last mute.
            muteIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerView.this.toggleMute(0);
                }
            });
        }
        totalTimeView = controllerView.findViewById(R.id.bottom_time);
        currentTimeView = controllerView.findViewById(R.id.bottom_time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardManager.inKeyguardRestrictedInputMode();

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the file at the activity's videoPath to any app that accepts videos,
                // through a system chooser with no title.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.videoPath)));
                activity.startActivity(Intent.createChooser(share, null));
            }
        });
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] { android.R.attr.state_enabled}, // enabled
        };

        int[] colors = new int[] {
                R.color.progressbar_tint1,
                R.color.progressbar_tint2
        };
    }

    /**
     * Attaching and animating happen only when the panels are not already up; the steps after that
     * run on every call, so repeated calls keep the controls visible longer.
     */
    private void show() {
        if (!fullscreen) {
            if (anchorView != null) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The view is added only while the anchor has exactly two children; once added the
                // count is three, so this add does not repeat while the controller is still
                // attached.
                if (anchorView.getChildCount() == 2) {
                    anchorView.addView(this, params);
                }
                PanelAnimator.of(topLayout).whenReady(new PanelAnimator.Listeners.Ready() {
                    @Override
                    public void onReady(PanelAnimator animator) {
                        // The top panel slides down from -100 and the bottom panel up from 100 to
                        // rest, both over 300 ms; fullscreen turns true when the animation starts,
                        // not when it ends.
                        animator.animate().translationY(-100.0f, 0.0f).duration(300L).andAnimate(bottomLayout).translationY(100.0f, 0.0f).duration(300L).start(new PanelAnimator.Listeners.Start() {
                            @Override
                            public void onStart() {
                                fullscreen = true;
                                handler.sendEmptyMessage(2);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    activity.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorblack));
                                }
                                // Clearing all system UI visibility flags brings the system bars
                                // back along with the controls.
                                activity.getWindow().getDecorView().setSystemUiVisibility(0);
                            }
                        });
                    }
                });
            }
        }
        updateProgress();
        if (pauseButton != null) {
            pauseButton.requestFocus();
        }
        // Removing any pending message 1 before posting restarts the 6-second auto-hide countdown
        // from this moment.
        Message msg = handler.obtainMessage(1);
        handler.removeMessages(1);
        handler.sendMessageDelayed(msg, 6000);
        updatePauseIcon();
        handler.sendEmptyMessage(2);
    }

    /**
     * The reverse of show(): the panels slide out, then the controller leaves the anchor and the
     * progress updates stop.
     */
    private void hide() {
        // Does nothing unless the panels are up; the slide-out mirrors show's offsets and timing.
        if (fullscreen) {
            PanelAnimator.of(topLayout).animate().translationY(0.0f, -100.0f).duration(300L).andAnimate(bottomLayout).translationY(0.0f, 100.0f).duration(300L).end(new PanelAnimator.Listeners.End() {
                @Override
                public void onEnd() {
                    // Detaching and stopping the refresh loop wait for the slide-out to end, so
                    // the panels stay drawn while they animate away.
                    anchorView.removeView(VideoPlayerView.this);
                    fullscreen = false;
                    handler.removeMessages(2);
                }
            });
        }
    }

    /**
     * Returns the current position, or 0 when no player is set or the thumb is being dragged.
     * Example: position 30000 of 120000 puts the thumb at 250 of 1000.
     */
    private int updateProgress() {
        if (mediaControl == null || dragging) {
            return 0;
        }
        int position = mediaControl.getCurrentPosition();
        int duration = mediaControl.getDuration();
        if (seekBar != null) {
            // A zero or negative duration skips the thumb update, which avoids dividing by zero,
            // so the thumb keeps its last value.
            if (duration > 0) {
                seekBar.setProgress((int) (((long) position) * 1000 / duration));
            }
            // A 45% buffer becomes 450 on the 0 to 1000 scale.
            seekBar.setSecondaryProgress(mediaControl.getBufferPercentage() * 10);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        titleView.setText(stripExtension(videoTitle));
        return position;
    }

    @SuppressWarnings("deprecation")
    private void setupAudio() {
        // Audio focus and maxVolume are set up only when gestures are on; otherwise audioManager
        // stays null until toggleMute fetches it.
        if (gestureEnabled) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // A transient loss that may duck keeps playing. A transient or lasting loss
                    // pauses only if playing and sets resumeOnFocus.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            return;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (mediaControl.isPlaying()) {
                                break;
                            } else {
                                return;
                            }
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (!mediaControl.isPlaying()) {
                                return;
                            }
                            break;
                        // On regained focus, playback restarts only if this listener paused it,
                        // and the flag is cleared so that happens once.
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (resumeOnFocus) {
                                resumeOnFocus = false;
                                if (!mediaControl.isPlaying()) {
                                    mediaControl.start();
                                    return;
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                    mediaControl.pause();
                    resumeOnFocus = true;
                }
            };
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // The detector is created whatever the flags are; this view is handed to
        // PlayerGestureListener as its PlayerControls, and the callbacks here apply seekEnabled
        // and gestureEnabled themselves.
        gestureDetector = new GestureDetector(activity, new PlayerGestureListener(activity, this));
    }

    /**
     * Each horizontal scroll step moves 800 ms.
     */
    private void seekBackward() {
        if (mediaControl != null) {
            seeking = true;
            // The step is taken from the player's current position, not from the last target, so a
            // target of 10000 becomes 9200 and the info label shows it against the total.
            int pos = mediaControl.getCurrentPosition() - 800;
            mediaControl.seekTo(pos);
            updateProgress();
            showInfo(formatTimePair(pos, mediaControl.getDuration()));
            if (fullscreen && !seeking) {
                show();
            }
        }
    }

    private void seekForward() {
        if (mediaControl != null) {
            seeking = true;
            // The same as seekBackward in the other direction: 10000 becomes 10800.
            int pos = mediaControl.getCurrentPosition() + 800;
            mediaControl.seekTo(pos);
            updateProgress();
            showInfo(formatTimePair(pos, mediaControl.getDuration()));
            if (fullscreen && !seeking) {
                show();
            }
        }
    }

    /**
     * removeAllViews runs first so that anchoring again replaces the controller instead of
     * stacking a second one; setupAudio then creates the gesture detector that onTouchEvent feeds.
     */
    private void setAnchorView(ViewGroup view) {
        anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        removeAllViews();
        addView(createControllerView(), frameParams);
        setupAudio();
    }

    /**
     * When the panels are up, hiding is posted 100 ms ahead and replaces the pending 6-second
     * hide; otherwise the controls are shown.
     */
    public void toggleShow() {
        if (isFullscreen()) {
            Message msg = handler.obtainMessage(1);
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, 100);
            return;
        }
        show();
    }

    @Override
    public void onVerticalScroll(float percent, int action) {
        // Volume follows every scroll step except the lift; the lift itself is handled in
        // onTouchEvent, which hides the volume panel.
        if (!isShowing()) {
            if (action != MotionEvent.ACTION_UP) {
                // swipe action up down
                if (gestureEnabled) {
                    adjustVolume(percent);
                }
            }
        }
    }

    public void toggleMute(int mode) {
        // Fetched here when it is needed, since setupAudio leaves it null when gestures are off.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        // muted and savedVolume persist between calls, so each call undoes the previous one;
        // muting reads the current level first so that unmuting can restore it.
        if (muted) {
            muted = false;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            muteIcon.setBackground(null);

            muteIcon.setImageResource(R.drawable.player_mute);

        } else {
            muted = true;
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            muteIcon.setBackground(null);

            muteIcon.setImageResource(R.drawable.player_unmute);

        }
    }

    @Override
    public void onHorizontalScroll(boolean forward) {
        if (!isShowing()) {
            if (seekEnabled) {
                if (forward) {
                    seekForward();
                } else {
                    seekBackward();
                }
            }
        }
    }

    /**
     * Alpha is reset to 1 because an earlier fade leaves it at 0. The text fades out over 200 ms,
     * starting 500 ms after the last call.
     */
    public void showInfo(String text) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setAlpha(1f);
        infoView.setText(text);
        centerLayout.setVisibility(View.GONE);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                PanelAnimator.of(infoView).animate().alpha(0.0f).duration(200L).end(new PanelAnimator.Listeners.End() {
                    @Override
                    public void onEnd() {
                        infoView.setVisibility(View.GONE);
                    }
                });
            }
        };
        this.hideHandler.removeCallbacksAndMessages(null);
        this.hideHandler.postDelayed(r, 500);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, so the button shows the
     * action a tap would take; it does nothing before the controller is bound or a player is set.
     */
    public void updatePauseIcon() {
        if (controllerView != null) {
            if (pauseButton != null && mediaControl != null) {
                pauseButton.setImageResource(mediaControl.isPlaying() ? pauseIconRes : playIconRes);
            }
        }
    }

    @Override
    public void onSingleTap() {
        toggleShow();
    }

    /**
     * On ACTION_UP the gesture start values are reset so the next swipe starts from the
     * current volume. Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            volumeStart = -1;
            gestureStartValue = -1f;
            // The volume panel is hidden when the finger lifts.
            centerLayout.setVisibility(View.GONE);
        }
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * controller events listener
     *
     * @param mediaControl mediaControl
     */
    public void setMediaPlayerControlListener(MediaPlayerControl mediaControl) {
        // Until this is called, updateProgress returns 0 and the seek gestures do nothing; the
        // icon is refreshed at once to match the player's current state.
        this.mediaControl = mediaControl;
        updatePauseIcon();
    }

    /**
     * The value is only stored here; the title view shows it, without its extension, on the next
     * updateProgress.
     */
    public void setVideoTitle(String title) {
        videoTitle = title;
    }

}
