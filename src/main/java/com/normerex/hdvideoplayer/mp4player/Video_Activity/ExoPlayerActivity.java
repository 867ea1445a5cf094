/*
 * Plays local video files full screen with ExoPlayer, starting from the entry at an index given in
 * the intent within the shared Constants.videoDataList, or from a single file given by a
 * "filepath" extra or by the intent's data URI. onCreate wires the views, data sources, window
 * brightness and listeners; lifecycle callbacks then build the player once in initializePlayer,
 * prepare the current file at any saved resume point, and later stop it while saving that point,
 * with the start/stop pair chosen by API level. Player, text, video and time-bar callbacks feed a
 * set of update methods that refresh the play/pause, navigation, track, resize and progress views;
 * all but the track update return early while the control panel is hidden. The panel hides itself
 * through runnables posted on and removed from controlRoot, and audio focus changes pause, resume
 * or leave playback as it is. When a file ends, the next list entry is prepared, and after the
 * last one the screen goes back.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.FileUriUtils;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import app.ui.ActionClickListener;
import app.ui.PlayerAnimatorCallback;
import app.ui.PlayerClickListener;
import app.ui.PlayerGestureListener;
import app.ui.PlayerRunnable;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import anim.AnimationHelper;

import playback.PlaybackController;

import audio.AudioFocusHelper;

import controls.TrackDialogHelper;
import com.google.android.exoplayer2.ui.TimeBar;

@SuppressLint("WrongConstant")
public class ExoPlayerActivity extends AppCompatActivity
        implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, TextOutput, VideoListener, Player.EventListener, TimeBar.OnScrubListener {

    /**
     * One bandwidth meter shared by every instance of this screen; onCreate passes it to both the
     * HTTP factory and the default data source factory.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * A single PlaybackController shared by all instances; onCreate assigns it to playerHolder
     * rather than creating a new one.
     */
    public static final PlaybackController DEFAULT_HOLDER =
            new PlaybackController(8);
    /**
     * Delay in milliseconds before the control panel hides itself. Because it is final and
     * positive, scheduleHideControls always takes its posting branch.
     */
    public final int controlsTimeoutMs = 3000;
    /**
     * Alias for this activity, used wherever a Context or owner is needed, including the gesture
     * listener and the track dialog.
     */
    public final ExoPlayerActivity activity = this;
    public DefaultTrackSelector trackSelector;
    /**
     * Uptime in milliseconds at which the pending hide is due, or the C.TIME_UNSET value once
     * hideControls has run.
     */
    public long hideAtTimeMs;
    public SimpleExoPlayer player;
    public DefaultDataSourceFactory dataSourceFactory;
    /**
     * Track groups last checked for unsupported formats. It is reset to null with each new player,
     * so the first onTracksChanged afterwards checks again.
     */
    public TrackGroupArray lastTrackGroups;
    public boolean controlsLocked = false;
    /**
     * Position saved by updateResumePosition and restored by the seek in initializePlayer.
     * onCreate starts it at the same value as C.TIME_UNSET.
     */
    public long resumePositionMs;
    /**
     * Window to resume in. -1 is C.INDEX_UNSET, which tells initializePlayer to prepare from the
     * start instead of seeking.
     */
    public int resumeWindowIndex;
    /**
     * Play state applied to a newly built player, and only when audio focus is granted. onCreate
     * sets it to true.
     */
    public boolean playWhenReady;
    public LinearLayout controlRoot;
    public PlaybackController playerHolder;
    public TrackDialogHelper trackDialogHelper;
    /**
     * Set by onPlayerError and cleared after each successful prepare; while it is true, every
     * position discontinuity saves the resume position.
     */
    public boolean hasPlaybackError;
    public AudioManager audioManager;
    /**
     * Index of the playing entry in Constants.videoDataList. It is read from the intent and
     * advanced by playNextVideo.
     */
    public int currentIndex;
    public File currentFile;
    public TextView progressTextView;
    public Window window;
    public String fitDescription;
    public String widthDescription;
    public String heightDescription;
    public String fillDescription;
    public String zoomDescription;
    public TextView positionView;
    public ImageView scaleToggleButton;
    public ImageView indicatorView;
    public Drawable fitIcon;
    public Drawable widthIcon;
    public Drawable heightIcon;
    public Drawable fillIcon;
    public Drawable zoomIcon;
    public Drawable volumeIcon;
    public Drawable brightnessIcon;
    public AspectRatioFrameLayout aspectRatioFrame;
    public View audioTrackButton;
    public View subtitleTrackButton;
    public View unlockButton;
    public View lockButton;
    public View rotateButton;
    public View backButton;
    public View prevButton;
    public View playButton;
    public View pauseButton;
    public View nextButton;
    public LinearLayout shutterView;
    public SubtitleView subtitleView;
    public TextView titleView;
    public SurfaceView surfaceView;
    public TextView durationView;
    public TimeBar timeBar;
    /**
     * formatter writes into this builder, so every time label formatted by Util.getStringForTime
     * reuses one buffer.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public int screenHeight;
    public int screenWidth;
    public FrameLayout overlayFrame;
    public TextView scaleToggleText;
    /**
     * Posted by scheduleHideControls on controlRoot and removed through cancelCallback on that
     * same view.
     */
    public final PlayerRunnable hideControlsRunnable = new PlayerRunnable(this, 0);
    /**
     * Posted by updateProgress on controlRoot with a computed delay; hideControls and each new
     * updateProgress call remove it first.
     */
    public final PlayerRunnable updateProgressRunnable = new PlayerRunnable(this, 1);
    public Timeline.Window currentWindow;
    /**
     * Set when a transient focus loss pauses playback, so that the next focus gain resumes it. A
     * permanent loss clears it.
     */
    public boolean resumeAfterFocusLoss = false;
    /**
     * While true, updateProgress leaves positionView alone, so the label keeps showing the
     * position being dragged.
     */
    public boolean isScrubbing;
    /**
     * One-entry list built from a "filepath" extra. It replaces Constants.videoDataList, so the
     * rest of the screen reads it the usual way.
     */
    public ArrayList intentVideoList;
    public String intentFilePath;

    /**
     * The language is applied here, before onCreate, because resources and strings are looked up
     * through the wrapped base context. "en" is used when Glob has no instance or when the stored
     * value is null or empty.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        String selectedLang = "en";
        if (Glob.getInstance() != null) {
            String lang = Glob.getInstance().Getstring(this, "selectedLanguage");
            selectedLang = (lang != null && !lang.isEmpty()) ? lang : "en";
        }
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, selectedLang));
    }

    /**
     * Both runnables are posted on controlRoot, so they are removed through the same view. A null
     * runnable is ignored.
     */
    public final void cancelCallback(PlayerRunnable runnable) {
        if (runnable != null) {
            LinearLayout linearLayout = controlRoot;
            linearLayout.removeCallbacks(runnable);
        }
    }

    /**
     * Builds the player and track selector on the first call only, then on every call prepares the
     * entry at currentIndex. The adaptive factory is shared with TrackDialogHelper, so dialog
     * overrides use the same selector and factory.
     */
    public final void initializePlayer() {
        SimpleExoPlayer newSimpleInstance;

        // Later calls from onStart, onResume, the permission result or the error path reuse the
        // existing player and only re-prepare the media.
        if (player == null) {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(factory);
            trackDialogHelper = new TrackDialogHelper(trackSelector, factory);
            lastTrackGroups = null;
            newSimpleInstance = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
            player = newSimpleInstance;
            if (newSimpleInstance != null) {
                // The surface and the event, text and video listeners are attached before the
                // first UI refresh, so the button and progress updates below read the new player.
                newSimpleInstance.setVideoSurfaceView(surfaceView);
                newSimpleInstance = player;
                newSimpleInstance.addListener(this);
                newSimpleInstance = this.player;
                newSimpleInstance.addTextOutput(this);
                newSimpleInstance = this.player;
                newSimpleInstance.addVideoListener(this);
                updatePlayPauseButtons();
                updateNavigationButtons();
                updateResizeModeButton();
                updateProgress();
            } else {
                hideControls();
            }

            // The stored play flag is applied only when focus is granted. On refusal the player
            // stays paused until a later focus gain or a user tap.
            if (requestAudioFocus()) {
                player.setPlayWhenReady(playWhenReady);
            }
        }

        // The source is rebuilt from the current list entry on every call. A missing list or an
        // out-of-range index throws here; the exception is printed and the player is left without
        // new media.
        try {
            currentFile = new File(Constants.videoDataList.get(currentIndex).getData());
            // Without storage permission nothing is prepared. onRequestPermissionsResult calls
            // this method again once permission is granted.
            if (Constants.isPermissionAllowed(activity)) {
                titleView.setText(currentFile.getName());
                // The absolute path of the file about to play is saved under "lastPlayed" before
                // preparing.
                SharedPref.setSharedPrefData(activity, "lastPlayed", currentFile.getAbsolutePath());
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));

                // Example: after onStop saved window 0 at 42,000 ms, this seeks there and prepares
                // with resetPosition false, so playback continues at 42 s. With -1 the seek is
                // skipped and resetPosition is true, so playback starts at 0.
                boolean haveResumePosition = resumeWindowIndex != C.INDEX_UNSET ? true : false;
                if (haveResumePosition) {
                    player.seekTo(resumeWindowIndex, resumePositionMs);
                }
                player.prepare(mediaSource, !haveResumePosition, false);
                // A successful prepare clears the error flag, which stops onPositionDiscontinuity
                // from saving positions.
                hasPlaybackError = false;
                updateTrackButtons();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for AUDIOFOCUS_REQUEST_GRANTED, so a delayed or failed request counts as
     * refused. API 26 and later build an AudioFocusRequest for media and music content with this
     * activity as the listener; older versions use the stream-based call asking for
     * AUDIOFOCUS_GAIN.
     */
    public final boolean requestAudioFocus() {
        boolean granted;

        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest audioFocusRequest = AudioFocusHelper.applyFocusOptions(AudioFocusHelper.newBuilder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()))
                    .setOnAudioFocusChangeListener(this)
                    .build();
            granted = audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            granted = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        return granted;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time
                audioManager.abandonAudioFocus(this);
                // Clearing the flag means a later AUDIOFOCUS_GAIN will not restart playback by
                // itself.
                resumeAfterFocusLoss = false;
                player.setPlayWhenReady(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause and remember to resume
                if (player.getPlayWhenReady()) {
                    // The flag is set only if playback was on, so a video the user had paused
                    // before the loss stays paused after focus returns.
                    resumeAfterFocusLoss = true;
                    player.setPlayWhenReady(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, playback continues unchanged
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Gained focus
                if (resumeAfterFocusLoss && !player.getPlayWhenReady()) {
                    // Focus is requested again before resuming, so playback restarts only if the
                    // system grants it.
                    if (player != null && requestAudioFocus()) {
                        player.setPlayWhenReady(true);
                    }
                } else if (player.getPlayWhenReady()) {
                    // Raise media player volume to its normal level
                    if (player != null) player.setVolume(1.0f);
                }
                // The flag is cleared on every gain, so one transient loss leads to at most one
                // automatic resume.
                resumeAfterFocusLoss = false;
                break;
        }
    }


    @Override
    public final void onBackPressed() {
        // Two static flags in other classes are set before leaving. The player is then stopped
        // before its position is read, so the saved point is where playback halted.
        FolderVideoActivity.shouldRequestReview = true;
        Constants.g_fb_ads_load = false;
        if (player != null) {
            player.stop();
            updateResumePosition();
        }
        super.onBackPressed();
    }


    /**
     * With no player, no button acts, but any tap still restarts the auto-hide timer. Most buttons
     * hand their action to a PlayerAnimatorCallback, registered through onEnd of a 200 ms BounceIn
     * animation on the tapped view, with an index from 0 to 7 that differs for each button.
     */
    @Override
    public void onClick(View view) {
        if (player != null) {

            if (audioTrackButton == view) {
                // The dialog needs mapped track info, which exists only after the selector has
                // seen a prepared source. Playback pauses and keep-screen-on is cleared while the
                // dialog is up. The tag holds the renderer index that updateTrackButtons stored,
                // and that method is also what makes the button visible.
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    player.setPlayWhenReady(false);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    trackDialogHelper.showTrackDialog(activity, view.getContentDescription(), trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }

            } else if (subtitleTrackButton == view) {
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    player.setPlayWhenReady(false);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    trackDialogHelper.showTrackDialog(activity, view.getContentDescription(), trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }

            } else if (lockButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 0))
                        .playOn(lockButton);

            } else if (unlockButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 1))
                        .playOn(unlockButton);

            } else if (rotateButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 2))
                        .playOn(rotateButton);

            } else if (backButton == view) {
                // Going through onBackPressed means the player is stopped and its position saved,
                // just as with the system back key.
                onBackPressed();
            } else if (nextButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 3))
                        .playOn(nextButton);

            } else if (prevButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 4))
                        .playOn(prevButton);

            } else if (playButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 5))
                        .playOn(playButton);

            } else if (pauseButton == view) {
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 6))
                        .playOn(pauseButton);

            } else if (scaleToggleButton == view) {
                // checkState throws IllegalStateException if the content frame was never found,
                // before any animation starts.
                Assertions.checkState(aspectRatioFrame != null);
                AnimationHelper.animate(Techniques.BounceIn, 0, 200)
                        .onEnd(new PlayerAnimatorCallback(this, 7))
                        .playOn(scaleToggleButton);
            }
        }
        // Runs after every tap, whether or not a player exists, pushing the hide back by a full
        // timeout.
        scheduleHideControls();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is read again after rotation or resize, so the public screenWidth and
        // screenHeight match the new layout. onCreate sets the first values.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Sets up everything except the player, which onStart or onResume builds afterwards
        // through initializePlayer. That is why dataSourceFactory must already exist when this
        // method returns.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Start state: play as soon as ready, with no resume point, so the first prepare starts at
        // the beginning.
        playWhenReady = true;
        resumeWindowIndex = -1;
        resumePositionMs = -9223372036854775807L;

        MainApplication mainApplication = (MainApplication) getApplication();
        String str = mainApplication.userAgent;
        DefaultBandwidthMeter defaultBandwidthMeter = BANDWIDTH_METER;
        // The HTTP factory carries the app's user agent and the shared meter.
        // DefaultDataSourceFactory uses it only for network URIs and reads file URIs itself.
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(str, defaultBandwidthMeter);

        this.dataSourceFactory = new DefaultDataSourceFactory(mainApplication, defaultBandwidthMeter, factory);

        setContentView(R.layout.activity_exo_player);

        // Set here and cleared in onDestroy, so this static flag is true for as long as this
        // screen exists.
        AppOpenManagerNew.mIsShowingAnyInterruption = true;
        AppUtils.LOG("onCreate");
        Constants.g_fb_ads_load = true;
        intentFilePath = getIntent().getStringExtra("filepath");
        // A "filepath" extra turns the screen into a one-file player. The shared list is replaced
        // by a single VideoData with duration and size 0, and an absent INT_VIDEO_POSITION then
        // gives index 0.
        if (intentFilePath != null) {
            intentVideoList = new ArrayList();
            VideoData videoData = new VideoData();
            videoData.setData(intentFilePath);
            videoData.setBucketDisplayName(new File(intentFilePath).getName());
            videoData.setDuration(0);
            videoData.setSize(0);
            intentVideoList.add(videoData);

            Constants.videoDataList = intentVideoList;

        }

        // When the intent has no extras, getExtras() returns null and this line throws. The
        // fallback then treats the intent's data URI as a single file: it resolves the URI to a
        // path, clears the shared list and adds that one entry at index 0. Any failure there is
        // printed, and currentIndex stays 0.
        try {
            currentIndex = this.getIntent().getExtras().getInt("INT_VIDEO_POSITION", 0);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Intent intent = getIntent();
                AppUtils.LOG(intent.toString());
                String path = FileUriUtils.getFilePathFromUri(activity, intent.getData());
                AppUtils.LOG(path);
                currentIndex = 0;
                Constants.videoDataList.clear();
                Constants.videoDataList.add(new VideoData(path));

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        window = getWindow();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The preference is a percentage. The default "10" gives 0.1, and a stored "75" gives 0.75
        // for this window only.
        layoutParams.screenBrightness = Float.valueOf(SharedPref.getSharedPrefData(activity, "playerBrightness", "10")) / 100F;
        window.setAttributes(layoutParams);

        aspectRatioFrame = findViewById(R.id.exo_content_frame);
        surfaceView = findViewById(R.id.exo_surfaceView);
        shutterView = findViewById(R.id.exo_shutter);
        subtitleView = findViewById(R.id.exo_subtitles);
        if (subtitleView != null) {
            // The user default style is replaced at once by a fixed style that uses the app
            // typeface. The text size still follows the system caption settings.
            subtitleView.setUserDefaultStyle();
            SubtitleView subtitleView2 = subtitleView;
            CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(
                    -1,
                    0,
                    0,
                    0,
                    Color.WHITE,
                    AppUtils.getTextTypeFace(activity));
            subtitleView2.setStyle(captionStyleCompat);
            subtitleView2.setUserDefaultTextSize();
        }

        overlayFrame = findViewById(R.id.exo_overlay);
        indicatorView = findViewById(R.id.imgIndicator);
        progressTextView = findViewById(R.id.exo_progress_text_view);

        // Starts in resize mode 0, which updateResizeModeButton shows with fitIcon and
        // fitDescription.
        aspectRatioFrame.setResizeMode(0);

        controlRoot = findViewById(R.id.llControlRoot);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);

        playerHolder = DEFAULT_HOLDER;
        currentWindow = new Timeline.Window();
        formatBuilder = new StringBuilder();
        // Times are formatted in the default locale, the same locale used for every position and
        // duration label.
        formatter = new Formatter(formatBuilder, Locale.getDefault());


        timeBar = findViewById(R.id.exo_progress);
        if (timeBar != null) {
            // Scrub events from the time bar are handled by onScrubStart, onScrubMove and
            // onScrubStop.
            timeBar.addListener(this);
        }

        backButton = findViewById(R.id.exo_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        ((ImageView) findViewById(R.id.ibShare)).setOnClickListener(new ActionClickListener(this, 1));
        titleView = findViewById(R.id.exo_title);

        audioTrackButton = findViewById(R.id.exo_audio_track);
        if (audioTrackButton != null) {
            audioTrackButton.setOnClickListener(this);
        }

        subtitleTrackButton = findViewById(R.id.exo_subtitle_track);
        if (subtitleTrackButton != null) {
            subtitleTrackButton.setOnClickListener(this);
        }

        unlockButton = findViewById(R.id.exo_unlock);
        if (unlockButton != null) {
            unlockButton.setOnClickListener(this);
        }

        lockButton = findViewById(R.id.exo_lock);
        if (lockButton != null) {
            lockButton.setOnClickListener(this);
        }

        rotateButton = findViewById(R.id.exo_rotate);
        if (rotateButton != null) {
            rotateButton.setOnClickListener(this);
        }

        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }

        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }

        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }

        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        scaleToggleButton = findViewById(R.id.exo_scale_toggle);
        if (scaleToggleButton != null) {
            scaleToggleButton.setOnClickListener(this);
        }

        scaleToggleText = findViewById(R.id.exo_scale_toggle_text);
        // The scale label starts hidden; this method never shows it.
        scaleToggleText.setVisibility(View.GONE);

        Resources resources = activity.getResources();
        // Each icon and description is loaded once here, and updateResizeModeButton picks among
        // them by resize mode.
        fitIcon = resources.getDrawable(R.drawable.ic_scale_fit);
        widthIcon = resources.getDrawable(R.drawable.ic_scale_width);
        heightIcon = resources.getDrawable(R.drawable.ic_scale_height);
        fillIcon = resources.getDrawable(R.drawable.ic_scale_fill);
        zoomIcon = resources.getDrawable(R.drawable.ic_scale_zoom);
        volumeIcon = resources.getDrawable(R.drawable.exo_control_volume);
        brightnessIcon = resources.getDrawable(R.drawable.exo_control_brightness);

        fitDescription = resources.getString(R.string.exo_controls_scale_fit_description);
        widthDescription = resources.getString(R.string.exo_controls_scale_width_description);
        heightDescription = resources.getString(R.string.exo_controls_scale_height_description);
        fillDescription = resources.getString(R.string.exo_controls_scale_fill_description);
        zoomDescription = resources.getString(R.string.exo_controls_scale_zoom_description);

        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // All touches on the overlay frame go to a PlayerGestureListener, which is given this
        // activity.
        overlayFrame.setOnTouchListener(new PlayerGestureListener(activity));

        // Shows the panel and starts the 3 s hide timer. The player does not exist yet, so
        // updateProgress shows zero times and posts no refresh.
        showControls();
    }

    @Override
    public final void onCues(List<Cue> list) {
        // Subtitle cues from the player's text output go straight to the view; without a subtitle
        // view they are dropped.
        SubtitleView subtitleView2 = subtitleView;
        if (subtitleView2 != null) {
            subtitleView2.setCues(list);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player made in initializePlayer, its codecs and threads, and the audio focus go
        // with the screen.
        if (player != null) {
            player.release();
        }
        audioManager.abandonAudioFocus(this);
        // Clears the static flag that onCreate set.
        AppOpenManagerNew.mIsShowingAnyInterruption = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // On API 23 and lower the player lives from onResume to onPause, and on later versions
        // from onStart to onStop. Stopping before saving lets the next initializePlayer seek back
        // to the same point.
        if (Util.SDK_INT <= 23) {

            SimpleExoPlayer simpleExoPlayer = player;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
                updateResumePosition();
            }

            AppUtils.LOG("onPause");
        }
    }

    @Override
    public final void onPlayerError(ExoPlaybackException e2) {

        // Type 1 is a renderer error in ExoPlayer's ExoPlaybackException. Only decoder
        // initialization failures get a dialog.
        if (e2.type == 1) {
            Exception rendererException = e2.getRendererException();
            if (rendererException instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) rendererException;
                String str = decoderInitializationException.codecInfo == null ? null : decoderInitializationException.codecInfo.name;
                String str2 = null;
                if (str != null) {
                    str2 = getString(R.string.error_instantiating_decoder, str);

                } else if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    str2 = getString(R.string.error_querying_decoders);

                } else if (decoderInitializationException.secureDecoderRequired) {
                    str2 = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);

                } else {
                    str2 = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                }

                if (str2 != null) {
                    Dialog dialog = new Dialog(activity, R.style.ErrorDialog);
                    dialog.setContentView(R.layout.dialog_error);
                    TextView txtError = dialog.findViewById(R.id.txtError);
                    txtError.setText(str2);
                    // The confirm button is given a PlayerClickListener that holds this activity
                    // and the dialog.
                    dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new PlayerClickListener(0, this, dialog));
                    try {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // After the dialog, the error flag is set, the resume point is saved, track
                // buttons are refreshed and the controls are shown.
                hasPlaybackError = true;
                boolean behindLiveWindow = false;
                if (e2.type == 0) {
                    Throwable sourceException = e2.getSourceException();
                    while (true) {
                        if (sourceException == null) {
                            break;
                        } else if (sourceException instanceof BehindLiveWindowException) {
                            behindLiveWindow = true;
                            break;
                        } else {
                            sourceException = sourceException.getCause();
                        }
                    }
                }

                // Only a source that fell behind its live window is prepared again; any other
                // error keeps its position and shows the controls.
                if (!behindLiveWindow) {
                    updateResumePosition();
                    updateTrackButtons();
                    showControls();
                    return;
                }
                resumeWindowIndex = -1;
                resumePositionMs = -9223372036854775807L;
                initializePlayer();
                return;
            }
        }

        // Other errors only set the flag. From then on onPositionDiscontinuity keeps the resume
        // point current until the next successful initializePlayer clears it.
        hasPlaybackError = true;
        if (e2.type == 0) {
            Throwable sourceException = e2.getSourceException();
            while (sourceException != null && !(sourceException instanceof BehindLiveWindowException)) {
                sourceException = sourceException.getCause();
            }
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Called on every change of the play flag or playback state, so the play/pause buttons and
        // progress follow pauses, buffering and readiness.
        updatePlayPauseButtons();
        updateProgress();


        // Finishing one file moves on to the next list entry.
        if (playbackState == Player.STATE_ENDED) {
            playNextVideo();
        }
        // Track buttons are refreshed last, because a state change can come with newly mapped
        // track info.
        updateTrackButtons();
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        // Seeks and window transitions can change seekability and position, so both refresh. After
        // an error the point is saved so that a later re-prepare resumes there.
        updateNavigationButtons();
        updateProgress();

        if (hasPlaybackError) {
            updateResumePosition();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The shutter covers the surface until the first frame is drawn; hiding it here reveals
        // the video.
        LinearLayout linearLayout = shutterView;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result, as from a canceled request, takes the
        // denial path: a toast, then the screen closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();

        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On API 23 and lower this is where the player is built or re-prepared. On later versions
        // onStart has already built it, so this runs only if no player exists.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();

            AppUtils.LOG("onResume");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On API 24 and later this re-prepares the current file at the point saved by onStop.
        if (Util.SDK_INT > 23) {
            initializePlayer();

            AppUtils.LOG("onStart");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // On API 24 and later the player is stopped here, and its window and position are saved
        // for the next onStart.
        if (Util.SDK_INT > 23) {

            if (player != null) {
                player.stop();
                updateResumePosition();
            }

            AppUtils.LOG("onStop");
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int i) {
        // A new timeline can change the duration and seekability, so the time bar and labels are
        // refreshed.
        updateNavigationButtons();
        updateProgress();
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Tracks are compared by reference, so the unsupported-format toasts appear once for each
        // new track group array rather than on every selection change.
        updateTrackButtons();
        if (trackGroups != lastTrackGroups) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
            lastTrackGroups = trackGroups;
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        AspectRatioFrameLayout aspectRatioFrameLayout = aspectRatioFrame;
        if (aspectRatioFrameLayout != null) {
            // Example: 1920x1080 with a pixel ratio of 1.0 gives about 1.778; 1440x1080 with a
            // ratio of 1.333 gives the same. A height of 0 yields 1.0 instead of a division by
            // zero.
            float f = height == 0 ? 1.0f : (((float) width) * pixelWidthHeightRatio) / height;

            aspectRatioFrameLayout.setAspectRatio(f);
        }
    }

    /**
     * Example: with three entries and currentIndex 1, the entry at index 2 is prepared and played.
     * At index 2 with the state ENDED, the screen goes back. At the last index in any other state,
     * nothing happens.
     */
    public final void playNextVideo() {

        if (player == null) {
            return;
        }

        if (currentIndex + 1 < Constants.videoDataList.size()) {
            currentIndex++;
            currentFile = new File(Constants.videoDataList.get(currentIndex).getData());
            titleView.setText(currentFile.getName());
            String name = currentFile.getAbsolutePath();
            SharedPref.setSharedPrefData(activity, "lastPlayed", name);
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));
            // Stop, seek to 0 and then prepare, so the new file starts at its beginning. The
            // single-argument prepare also resets the player's position and state.
            player.stop();
            player.seekTo(0);
            player.prepare(mediaSource);

            // If playback was paused, it restarts only when audio focus is granted.
            if (!player.getPlayWhenReady()) {
                if (requestAudioFocus()) {
                    player.setPlayWhenReady(true);
                }
            }

        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            onBackPressed();
        }

    }

    /**
     * These listener callbacks for loading, repeat, shuffle, speed and seek completion need no UI
     * change on this screen.
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    public final boolean isControlsVisible() {
        // The visibility of controlRoot is the single record of whether the panel is shown. The
        // update methods consult it before touching views.
        return controlRoot.getVisibility() == View.VISIBLE;
    }

    public final void scheduleHideControls() {
        // Cancelling first keeps at most one hide pending. Example: at uptime 50,000 ms,
        // hideAtTimeMs becomes 53,000.
        cancelCallback(hideControlsRunnable);

        if (controlsTimeoutMs > 0) {
            hideAtTimeMs = SystemClock.uptimeMillis() + controlsTimeoutMs;
            LinearLayout linearLayout = controlRoot;
            linearLayout.postDelayed(hideControlsRunnable, controlsTimeoutMs);
        } else {
            hideAtTimeMs = -9223372036854775807L;
        }
    }

    public final void updateResumePosition() {
        // The player must be non-null; each caller checks this first. A negative content position
        // is clamped to 0.
        resumeWindowIndex = player.getCurrentWindowIndex();
        resumePositionMs = Math.max(0, player.getContentPosition());
    }

    public final void updateResizeModeButton() {
        // Does nothing while the panel is hidden or before a player exists. A resize mode outside
        // 0 to 4 leaves the icon unchanged.
        if (!isControlsVisible() || player == null) {
            return;
        }

        // 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
        int resizeMode = aspectRatioFrame.getResizeMode();
        if (resizeMode == 0) {
            scaleToggleButton.setImageDrawable(fitIcon);
            scaleToggleButton.setContentDescription(fitDescription);

        } else if (resizeMode == 1) {
            scaleToggleButton.setImageDrawable(widthIcon);
            scaleToggleButton.setContentDescription(widthDescription);

        } else if (resizeMode == 2) {
            scaleToggleButton.setImageDrawable(heightIcon);
            scaleToggleButton.setContentDescription(heightDescription);

        } else if (resizeMode == 3) {
            scaleToggleButton.setImageDrawable(fillIcon);
            scaleToggleButton.setContentDescription(fillDescription);

        } else if (resizeMode == 4) {
            scaleToggleButton.setImageDrawable(zoomIcon);
            scaleToggleButton.setContentDescription(zoomDescription);
        }
    }

    public final void requestDefaultFocus() {
        // Focus goes to whichever button updatePlayPauseButtons shows: play while paused, pause
        // while playing.
        boolean playing = player != null && player.getPlayWhenReady();
        if (!playing && playButton != null) {
            playButton.requestFocus();

        } else if (playing && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    public final void setControlsLocked(boolean z) {

        // true hides the top and bottom bars and the rotate button, shows only the unlock button,
        // and hides the panel. false reverses all of this and shows the panel with a new 3 s
        // timer.
        controlsLocked = z;
        findViewById(R.id.llControlTop).setVisibility(z ? View.GONE : View.VISIBLE);
        findViewById(R.id.llControlBottom).setVisibility(z ? View.GONE : View.VISIBLE);

        rotateButton.setVisibility(z ? View.GONE : View.VISIBLE);
        unlockButton.setVisibility(z ? View.VISIBLE : View.GONE);

        if (z) {
            hideControls();
        } else {
            showControls();
        }
    }

    public final void hideControls() {
        // Hides the panel, sets a system UI flag set different from the one showControls uses, and
        // removes both runnables, so no refresh or hide runs while the panel is hidden.
        controlRoot.setVisibility(View.GONE);
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        cancelCallback(updateProgressRunnable);
        cancelCallback(hideControlsRunnable);
        hideAtTimeMs = -9223372036854775807L;

        controlRoot.setFitsSystemWindows(false);

        aspectRatioFrame.setSystemUiVisibility(1);
    }

    public final void showControls() {
        // The views are refreshed only after the panel becomes visible, because each update method
        // returns early while it is hidden. A call while the panel is already visible only extends
        // the timer.
        if (!isControlsVisible()) {
            controlRoot.setVisibility(View.VISIBLE);
            activity.getWindow().getDecorView().setSystemUiVisibility(1792);
            updatePlayPauseButtons();
            updateNavigationButtons();
            updateResizeModeButton();
            updateProgress();

            requestDefaultFocus();
        }

        controlRoot.setFitsSystemWindows(true);
        aspectRatioFrame.setSystemUiVisibility(1);
        scheduleHideControls();
    }

    public final void showToast(int messageId) {
        // messageId must be a string resource; the toast uses the application context and the long
        // duration.
        String message = getString(messageId);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public final void updateTrackButtons() {

        // Skips the work until a player exists and tracks are mapped. This method does not check
        // whether the panel is visible.
        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        // For each renderer with at least one track group, an audio renderer shows the audio
        // button and a text renderer the subtitle button, each tagged with the renderer index;
        // other types are ignored. This method only ever makes buttons visible, and with two audio
        // renderers the later index wins.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                int rendererType = player.getRendererType(i);
                int trackType = rendererType;
                if (trackType != C.TRACK_TYPE_AUDIO) {
                    if (trackType != C.TRACK_TYPE_VIDEO) {
                        if (trackType == C.TRACK_TYPE_TEXT) {
                            subtitleTrackButton.setVisibility(View.VISIBLE);
                            subtitleTrackButton.setTag(i);
                        }

                    }
                } else {
                    audioTrackButton.setVisibility(View.VISIBLE);
                    audioTrackButton.setTag(i);

                }
            }
        }
    }

    public final void updateNavigationButtons() {
        // Prev and next are always enabled and visible. The time bar is enabled only when the
        // current window is seekable, so with no player or an empty timeline it is disabled.
        if (!isControlsVisible()) {
            return;
        }

        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean z = false;
        boolean z2 = timeline != null && !timeline.isEmpty();
        if (z2) {
            timeline.getWindow(player.getCurrentWindowIndex(), currentWindow);
            z = currentWindow.isSeekable;
        }

        if (prevButton != null) {
            prevButton.setEnabled(true);
            prevButton.setAlpha(1F);
            prevButton.setVisibility(View.VISIBLE);
        }

        if (nextButton != null) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1F);
            nextButton.setVisibility(View.VISIBLE);
        }

        if (timeBar != null) {
            timeBar.setEnabled(z);
        }
    }

    public final void updatePlayPauseButtons() {
        if (!isControlsVisible()) {
            return;
        }

        // While playing, pause is shown and play hidden; while paused, the reverse. If the button
        // about to be hidden had focus, requestDefaultFocus moves focus to the one now shown.
        boolean playing = player != null && player.getPlayWhenReady();

        boolean requestFocus = false;
        if (playButton != null) {
            requestFocus |= playing && playButton.isFocused();
            playButton.setVisibility(!playing ? View.VISIBLE : View.GONE);
        }
        if (pauseButton != null) {
            requestFocus |= (!playing) && pauseButton.isFocused();
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }

        if (requestFocus) {
            requestDefaultFocus();
        }
    }

    public final void updateProgress() {
        if (!isControlsVisible()) {
            return;
        }

        // Only the current window counts: the loop runs once, progressPresent takes the offset 0,
        // and duration becomes that window's length in microseconds. An unknown length leaves
        // duration at 0.
        long duration = 0;
        long progressPresent = 0;
        long bufferedProgressPresent = 0;
        if (player != null) {
            Timeline currentTimeline = player.getCurrentTimeline();
            if (!currentTimeline.isEmpty()) {
                int currentWindowIndex = player.getCurrentWindowIndex();
                for (int i = currentWindowIndex; i <= currentWindowIndex; i++) {
                    if (i == currentWindowIndex) {
                        progressPresent = duration;
                    }
                    currentTimeline.getWindow(i, currentWindow);
                    long j = currentWindow.durationUs;
                    if (j == C.TIME_UNSET) {
                        Assertions.checkState(true);
                        break;
                    }
                    duration += j;
                }
            }

            // Example: a 90 s file played to 30,005 ms gives a duration of 90,000,000 µs, that is
            // 90,000 ms, and a position of 30,005 ms. Buffered is computed the same way.
            duration = C.usToMs(duration);
            long progressPresent2 = C.usToMs(progressPresent);
            progressPresent = progressPresent2 + player.getCurrentPosition();
            bufferedProgressPresent = progressPresent2 + player.getBufferedPosition();
        }
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        if (positionView != null && !isScrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, progressPresent));
        }
        if (timeBar != null) {
            timeBar.setPosition(progressPresent);
            timeBar.setBufferedPosition(bufferedProgressPresent);
            timeBar.setDuration(duration);
        }
        // Any pending refresh is removed, so exactly one is queued after each call.
        cancelCallback(updateProgressRunnable);

        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // The refresh is posted again only while buffering or ready; idle and ended stop the loop.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long j3 = 10;
            if (!(player.getPlayWhenReady() && playbackState == Player.STATE_READY)) {
                j3 = 10;
            } else {
                // While playing and ready, the delay aims at the next multiple of 10 ms. At 12,345
                // ms it is 5. At 12,349 ms it would be 1, which is under 2, so it becomes 11.
                long j4 = 10 - (progressPresent % 10);
                if (j4 < 2) {
                    j4 += 10;
                }
                j3 = j4;
            }

            // Longer videos refresh less often
            if (player.getDuration() >= 120000L) {
                // getDuration is in milliseconds, so files of 2 minutes or longer scale the delay:
                // 5 becomes 50 ms and 10 becomes 100 ms.
                j3 *= 10;
            }

            LinearLayout linearLayout2 = controlRoot;
            linearLayout2.postDelayed(updateProgressRunnable, j3);
        }
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        // Controls stay up while the user drags the time bar.
        isScrubbing = true;
        // Removing the pending hide keeps the panel visible during the drag.
        cancelCallback(hideControlsRunnable);
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        // The label follows the finger using the time bar's position in milliseconds, while the
        // player keeps its position until the drag ends.
        if (positionView != null) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // The seek happens only if the drag was not canceled, and it stays in the current window.
        // The hide timer that onScrubStart removed is started again.
        isScrubbing = false;
        if (!canceled && player != null) {
            player.seekTo(player.getCurrentWindowIndex(), position);
        }
        scheduleHideControls();
    }
}
