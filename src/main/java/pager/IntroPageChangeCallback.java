/*
 * Registered on the intro's ViewPager2, this callback writes the selected position into the
 * activity's currentPage and marks exactly one of the three page indicators as selected. It holds
 * the activity directly, so it reads and writes that activity's fields.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;

/**
 * Keeps the intro's current page and its three page marks in step with the pager, also after a
 * swipe.
 */
public final class IntroPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AppIntoActivity activity;

    public IntroPageChangeCallback(AppIntoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPage = position;
        // A position beyond 2 leaves all three indicators unselected.
        activity.introScreen1.setSelected(position == 0);
        activity.introScreen2.setSelected(position == 1);
        activity.introScreen3.setSelected(position == 2);
    }
}
