package app.fragments;

import androidx.fragment.app.r_2;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;

import fragmenthost.FragmentHost;

public final class StatusPagerAdapter extends r_2 {
    public final StoryActivity activity;
    /**
     * Tab titles by page position: 0 recent, 1 downloaded. Any other position throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] titles = new int[]{R.string.recent_status, R.string.downloaded};

    public StatusPagerAdapter(StoryActivity context, FragmentHost fm) {
        super(fm);
        this.activity = context;
    }

    @Override
    public final String d(int position) {
        return this.activity.getResources().getString(titles[position]);
    }

    @Override
    public final void c() {
    }
}
