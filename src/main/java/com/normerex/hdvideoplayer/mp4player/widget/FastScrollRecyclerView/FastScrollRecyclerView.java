/*
 * Adds nothing to RecyclerView; the two-argument constructor is the one that layout inflation
 * calls.
 */
package com.normerex.hdvideoplayer.mp4player.widget.FastScrollRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The folder screen's video list, declared in activity_folder_video.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
