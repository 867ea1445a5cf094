/*
 * Creates five image children in the constructor and keeps count, the number of filled stars, in
 * step with their drawables through setCount. Each star's click handler works out the new count,
 * redraws, and then reports the old and new values to the single registered listener.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normerex.hdvideoplayer.mp4player.R;

/**
 * Five tappable stars. Tapping a star fills the stars up to it; tapping the last filled star again
 * clears it. Only taps notify the listener, not setCount.
 */
public class CustomRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private int count;
    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // star is 1-based: tapping the third star gives count 3, and tapping it again when
            // count is already 3 gives 2.
            final int star = i + 1;
            ImageView starView = new ImageView(context);
            starView.setContentDescription(String.valueOf(star));
            starView.setOnClickListener(v -> {
                int oldCount = count;
                setCount(star == oldCount ? star - 1 : star);
                if (listener != null) {
                    listener.onChange(this, oldCount, count);
                }
            });
            // Zero width with weight 1 splits the bar's width evenly among the five stars.
            addView(starView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setCount(0);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // count is not clamped: values above 5 fill all stars and negative values fill none, while
        // getCount returns the value unchanged.
        this.count = count;
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.star_on : R.drawable.star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // This replaces any earlier listener; passing null stops notifications.
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onChange(CustomRatingBar ratingBar, int oldRating, int newRating);
    }
}
