/*
 * Turns touches on the player surface into actions for ExoPlayerActivity: a tap toggles the
 * controls, and a horizontal drag seeks. A vertical drag changes volume on the right half, or
 * window brightness on the left half. handleTouch runs a state machine over DOWN, MOVE and UP; the
 * first MOVE past 100 px locks a gesture mode and calls showOverlay once to record start values,
 * then adjustByGesture runs on each further MOVE. A seek is only previewed while dragging and is
 * applied on UP. Seek, volume and brightness do nothing while controlsLocked is set.
 */
package app.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;
import com.google.android.exoplayer2.C;

public final class PlayerGestureListener implements View.OnTouchListener {

    public final ExoPlayerActivity activity;

    /**
     * Point where the gesture mode was locked; later deltas are measured from here, so the 100 px
     * used to pick the mode is not counted toward the change.
     */
    public float lockX;
    public float lockY;

    /**
     * Point of ACTION_DOWN, used to pick the mode and to decide which half of the screen a
     * vertical drag belongs to.
     */
    public float downX;
    public float downY;

    // 0 = no gesture yet, 1 = horizontal seek, 2 = vertical volume/brightness
    public int gestureMode;

    /**
     * Volume and brightness captured by showOverlay at gesture start; each MOVE computes an
     * absolute value from these rather than adding to the last one.
     */
    public int startVolume;
    public int startBrightness;
    public int maxVolume;
    public int maxBrightness;

    /**
     * Pending seek target in ms; -1 means there is no seek to apply on ACTION_UP.
     */
    public float seekDelta;
    public float seekPosition;

    public PlayerGestureListener(ExoPlayerActivity activity) {
        this.activity = activity;
        this.seekPosition = -1;
        this.seekDelta = -1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        // Always consumes the event, so the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    public final boolean handleTouch(View view, MotionEvent event) {
        float deltaX, deltaY;
        ExoPlayerActivity pA = this.activity;
        int event_Mask = event.getActionMasked();
        if (event_Mask == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.gestureMode = 0;
        } else if (event_Mask == MotionEvent.ACTION_UP) {
            // No mode was locked, so the touch was a tap: it hides the controls if they are shown,
            // otherwise refreshes and shows them.
            if (gestureMode == 0) {
                boolean controllerVisible = pA.isControlsVisible();
                PlayerRunnable hideAction = pA.hideControlsRunnable;
                if (controllerVisible) {
                    pA.cancelCallback(pA.updateProgressRunnable);
                    pA.cancelCallback(hideAction);
                    pA.hideControls();
                } else {
                    // hideAtTimeMs is an uptime deadline, and C.TIME_UNSET means no auto-hide is
                    // pending. A passed deadline hides at once; otherwise the hide runnable is
                    // posted for the remaining time, e.g. deadline 5000 at uptime 3500 posts it
                    // 1500 ms later.
                    long hideAtMs = pA.hideAtTimeMs;
                    if (hideAtMs != C.TIME_UNSET) {
                        long delayMs = hideAtMs - SystemClock.uptimeMillis();
                        if (delayMs <= 0L) {
                            pA.hideControls();
                        } else {
                            pA.controlRoot.postDelayed(hideAction, delayMs);
                        }
                    }
                    pA.updatePlayPauseButtons();
                    pA.updateNavigationButtons();
                    pA.updateResizeModeButton();
                    pA.updateProgress();
                    pA.showControls();
                }
                return true;
            }
            if (!pA.controlsLocked) {
                // Only a horizontal drag leaves seekPosition at 0 or more; vertical drags reset it
                // to -1, so they never seek.
                if (this.seekPosition >= 0.0f) {
                    pA.player.getCurrentTimeline();
                    pA.player.seekTo(pA.player.getCurrentWindowIndex(), (long) this.seekPosition);
                }
                if (pA.indicatorView.getDrawable() != null) {
                    pA.indicatorView.setImageDrawable(null);
                }
                pA.indicatorView.setVisibility(View.GONE);
                pA.progressTextView.setVisibility(View.GONE);
            }

            this.gestureMode = 0;
        } else if (event_Mask == MotionEvent.ACTION_MOVE) {
            if (this.gestureMode == 0) {
                deltaX = event.getX() - downX;
                deltaY = event.getY() - downY;
            } else {
                deltaX = event.getX() - lockX;
                deltaY = event.getY() - lockY;
            }
            // Horizontal wins when both axes pass 100 px in the same event, because it is tested
            // first.
            if (this.gestureMode == 0 && Math.abs(deltaX) > 100.0f) {
                this.gestureMode = 1;
                this.lockX = event.getX();
                this.lockY = event.getY();
                if (deltaX > 0.0f) {
                    showOverlay(SwipeDirection.RIGHT);
                } else {
                    showOverlay(SwipeDirection.LEFT);
                }
            } else if (this.gestureMode == 0 && Math.abs(deltaY) > 100.0f) {
                this.gestureMode = 2;
                this.lockX = event.getX();
                this.lockY = event.getY();
                if (deltaY > 0.0f) {
                    showOverlay(SwipeDirection.DOWN);
                } else {
                    showOverlay(SwipeDirection.UP);
                }
            }
            if (this.gestureMode == 1) {
                // Direction and magnitude are passed separately, so adjustByGesture always gets a
                // non-negative distance.
                if (deltaX > 0.0f) {
                    adjustByGesture(SwipeDirection.RIGHT, deltaX);
                } else {
                    adjustByGesture(SwipeDirection.LEFT, -deltaX);
                }
            } else if (this.gestureMode == 2) {
                if (deltaY > 0.0f) {
                    adjustByGesture(SwipeDirection.DOWN, deltaY);
                } else {
                    adjustByGesture(SwipeDirection.UP, -deltaY);
                }
            }
        }
        return true;
    }

    public final void showOverlay(SwipeDirection direction) {
        ExoPlayerActivity pA = this.activity;
        if (!pA.controlsLocked) {
            if (direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT) {
                pA.progressTextView.setVisibility(View.VISIBLE);
                return;
            }
            // Brightness is handled as a percentage 0 to 100 of the window's screenBrightness;
            // stream 3 is AudioManager.STREAM_MUSIC.
            this.maxBrightness = 100;
            if (pA.window != null) {
                this.startBrightness = (int) (pA.window.getAttributes().screenBrightness * 100.0f);
            }
            this.maxVolume = pA.audioManager.getStreamMaxVolume(3);
            this.startVolume = pA.audioManager.getStreamVolume(3);
            pA.indicatorView.setVisibility(View.VISIBLE);
            pA.progressTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void adjustByGesture(SwipeDirection direction, float f) {
        String sb;
        ExoPlayerActivity pA = this.activity;
        if (!pA.controlsLocked) {
            if (direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT) {
                // A full screen-width swipe spans the whole video when it lasts at most 60 s, and
                // 60 s otherwise; e.g. a 540 px swipe on a 1080 px screen over a 10-minute video
                // seeks 30000 ms.
                if (pA.player.getDuration() <= 60000) {
                    this.seekDelta = (((float) pA.player.getDuration()) * f) / pA.screenWidth;
                } else {
                    this.seekDelta = (60000.0f * f) / pA.screenWidth;
                }
                if (direction == SwipeDirection.LEFT) {
                    this.seekDelta *= -1.0f;
                }
                this.seekPosition = ((float) pA.player.getCurrentPosition()) + this.seekDelta;
                if (this.seekPosition < 0.0f) {
                    this.seekPosition = 0.0f;
                } else if (this.seekPosition > ((float) pA.player.getDuration())) {
                    this.seekPosition = (float) pA.player.getDuration();
                }
                // Recomputed after clamping to [0, duration] so the label shows the offset
                // actually reachable, e.g. a +30 s swipe 20 s before the end shows +20 s.
                this.seekDelta = this.seekPosition - ((float) pA.player.getCurrentPosition());
                StringBuilder seekText = new StringBuilder();
                seekText.append(AppUtils.getDurationString((long) this.seekPosition, false));
                seekText.append(" [");
                seekText.append(direction == SwipeDirection.LEFT ? "-" : "+");
                seekText.append(AppUtils.getDurationString((long) Math.abs(this.seekDelta), false));
                seekText.append("]");
                pA.progressTextView.setText(seekText.toString());
            } else {
                // A vertical drag cancels any seek that would otherwise be applied on release.
                this.seekPosition = -1.0f;
                // The right half, or any touch when there is no window, controls volume; the left
                // half controls brightness.
                if (this.downX >= ((float) (pA.screenWidth / 2)) || pA.window == null) {
                    int maxVolume = this.maxVolume;
                    // Half the screen height covers the full range: max 15 on a 2000 px screen
                    // with a 500 px upward drag gives 15*500/1000 = 7.5, truncated to +7. DOWN
                    // negates it, and the result is clamped to [0, max].
                    float change = (((float) maxVolume) * f) / (((float) pA.screenHeight) / 2.0f);
                    if (direction == SwipeDirection.DOWN) {
                        change = -change;
                    }
                    int volume = this.startVolume + ((int) change);
                    if (volume < 0) {
                        volume = 0;
                    } else if (volume > maxVolume) {
                        volume = maxVolume;
                    }
                    StringBuilder volumeText = new StringBuilder();
                    volumeText.append("\t");
                    volumeText.append(volume);
                    sb = volumeText.toString();
                    // The icon is set once per gesture; ACTION_UP clears it so the next gesture
                    // can show the other icon.
                    if (pA.indicatorView.getDrawable() == null) {
                        pA.indicatorView.setImageDrawable(pA.volumeIcon);
                    }
                    pA.progressTextView.setText(sb);
                    pA.audioManager.setStreamVolume(3, volume, 0);
                } else {
                    int maxBrightness = this.maxBrightness;
                    float change = (((float) maxBrightness) * f) / (((float) pA.screenHeight) / 2.0f);
                    if (direction == SwipeDirection.DOWN) {
                        change = -change;
                    }
                    int brightness = this.startBrightness + ((int) change);
                    if (brightness < 0) {
                        brightness = 0;
                    } else if (brightness > maxBrightness) {
                        brightness = maxBrightness;
                    }
                    StringBuilder brightnessText = new StringBuilder();
                    brightnessText.append("\t");
                    brightnessText.append(brightness);
                    sb = brightnessText.toString();
                    if (pA.indicatorView.getDrawable() == null) {
                        pA.indicatorView.setImageDrawable(pA.brightnessIcon);
                    }
                    pA.progressTextView.setText(sb);
                    WindowManager.LayoutParams layoutParams = pA.window.getAttributes();
                    layoutParams.screenBrightness = ((float) brightness) / 100.0f;
                    pA.window.setAttributes(layoutParams);
                    // The chosen percentage is saved under "playerBrightness" on every move.
                    SharedPref.setSharedPrefData(pA.activity, "playerBrightness", String.valueOf(brightness));
                }
            }
        }
    }
}
