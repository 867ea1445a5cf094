/*
 * Scans the status folder every time the view is created and rebuilds a static list of matching
 * files. The list is shown through VideoListHolder, with an empty-state view when nothing matched.
 * The list is replaced rather than cleared on each load, and the adapter keeps the list object it
 * was built with, so loading has to finish before the adapter is created.
 */
package app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The statuses now in the status folder: from API 30 the picked document tree, below that the
 * folder on shared storage. Each entry holds the file's URI (or path) and its name.
 */
public final class RecentStatusFragment extends Fragment {
    public static ArrayList<VideoData> statusList = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_download_image, container, false);
        // Must run before the adapter is built, because loadStatuses assigns a new list and the
        // adapter keeps only the list it is given.
        loadStatuses();
        RecyclerView recyclerView = rootView.findViewById(R.id.all_download_rcy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VideoListHolder(this, statusList));
        rootView.findViewById(R.id.llNobookmark).setVisibility(statusList.isEmpty() ? View.VISIBLE : View.GONE);
        DownloadImageFragment.updateVisibility();
        return rootView;
    }

    public final void loadStatuses() {
        // A new list is assigned instead of calling clear(), so an adapter still holding the old
        // list keeps its rows until it is replaced.
        statusList = new ArrayList<>();
        // From API 30 the tree at StoryActivity.storyUri is listed through DocumentFile instead of
        // reading the folder path directly.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile tree = DocumentFile.fromTreeUri(requireContext(), StoryActivity.storyUri);
            for (DocumentFile file : tree.listFiles()) {
                if (isStatus(file.getName())) {
                    VideoData status = new VideoData();
                    // There is no file path here, so the content URI string goes into data, and
                    // the name is set separately.
                    status.setData(file.getUri().toString());
                    status.setBucketDisplayName(file.getName());
                    status.setSize(file.length());
                    statusList.add(status);
                }
            }
            // Returning here keeps the legacy scan from also running.
            return;
        }
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        if (files != null) {
            for (File file : files) {
                if (isStatus(file.getName())) {
                    // The path constructor fills the display name from the file name.
                    VideoData status = new VideoData(file.getAbsolutePath());
                    status.setSize(file.length());
                    statusList.add(status);
                }
            }
        }
    }

    /** Pictures and videos; ".nomedia" and anything else is skipped. */
    public static boolean isStatus(String name) {
        // A null name never matches. The check uses the lower-cased suffix, so "A.JPG" matches and
        // "clip.mp4.tmp" does not.
        String lower = name == null ? "" : name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".mp4");
    }
}
