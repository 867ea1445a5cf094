/*
 * Supplies the two tabs of StoryActivity's pager, with recent statuses at position 0 and
 * downloaded media at position 1, and reads their titles from string resources.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;

public final class StatusPagerAdapter extends FragmentPagerAdapter {
    public final StoryActivity activity;
    /**
     * Its length sets getCount, so adding a title adds a page; getItem maps every position other
     * than 0 to the downloads fragment.
     */
    public static final int[] titles = new int[]{R.string.recent_status, R.string.downloaded};

    public StatusPagerAdapter(StoryActivity context, FragmentManager fm) {
        super(fm);
        this.activity = context;
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is created on each call; the FragmentPagerAdapter base calls getItem only
        // when the manager does not already hold a fragment for that position.
        return position == 0 ? new RecentStatusFragment() : new DownloadImageFragment(activity);
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final String getPageTitle(int position) {
        return this.activity.getResources().getString(titles[position]);
    }
}
