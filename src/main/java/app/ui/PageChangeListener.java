/*
 * Reacts only to page selection, toggling the activity's sort icon and clearing the shared
 * AppUtils.refreshFlag; the scroll callbacks are empty. It holds the activity for as long as the
 * listener lives.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final New_MainActivity activity;

    public PageChangeListener(New_MainActivity newMainActivity) {
        this.activity = newMainActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Page 0 hides the sort icon and page 1 shows it. Both clear AppUtils.refreshFlag; other
     * pages change nothing.
     */
    @Override
    public final void onPageSelected(int i) {
        // sortIcon is read from the activity on every call rather than cached, so an icon assigned
        // later is still picked up.
        New_MainActivity newMainActivity = this.activity;
        if (i == 0) {
            android.widget.ImageView imageView = newMainActivity.sortIcon;
            // The null check stops a missing icon from throwing; the flag is cleared either way.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            AppUtils.refreshFlag = false;
        } else if (i == 1) {
            android.widget.ImageView imageView2 = newMainActivity.sortIcon;
            if (imageView2 != null) {
                imageView2.setVisibility(View.VISIBLE);
            }
            AppUtils.refreshFlag = false;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
