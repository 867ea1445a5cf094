/*
 * Lists the image and video files saved under Downloads/<app name>/StatusImages and shows them in
 * a single-column grid, or shows an empty view when there are none. onCreateView resets the static
 * mediaList, fills it through loadFiles, then builds the adapter in refreshView. Because mediaList
 * is static, updateVisibility can read it, and it outlives the fragment instance. updateVisibility
 * shows StoryActivity's static action view when this list or RecentStatusFragment's list has at
 * least one entry.
 */
package app.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DownloadImageFragment
        extends Fragment {
    /**
     * Static so that the static updateVisibility can read it; each onCreateView replaces it with a
     * new list.
     */
    public static ArrayList mediaList = new ArrayList();
    public final File statusDir;
    public RecyclerView recyclerView;
    public String currentName;
    public LinearLayout emptyLayout;
    public View rootView;
    public String currentPath;
    public File dirFile;
    public File[] fileArray;

    public DownloadImageFragment(StoryActivity status) {
        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

        String fileName = status.getResources().getString(R.string.app_name);
        // For example, an app name of "Player" gives <Downloads>/Player/StatusImages/.
        this.statusDir = new File(downloadDir + "/" + fileName + "/StatusImages/");
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + status.getResources().getString(R.string.app_name) + "/StatusImages/");
    }

    /**
     * Exceptions are swallowed, for example when StoryActivity.statusActionView is still null, so
     * calling this early has no effect.
     */
    public static void updateVisibility() {
        try {
            if (RecentStatusFragment.statusList.size() >= 1) {
                StoryActivity.statusActionView.setVisibility(View.VISIBLE);
            } else if (mediaList.size() >= 1) {
                StoryActivity.statusActionView.setVisibility(View.VISIBLE);
            } else {
                StoryActivity.statusActionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public final void loadFiles() {
        ArrayList arrayList = mediaList;
        if (arrayList != null) {
            arrayList.clear();
        }
        // dirFile is assigned only when external storage reports "mounted".
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.dirFile = new File(this.statusDir + "/");
        }

        if (this.dirFile.isDirectory()) {
            this.fileArray = this.dirFile.listFiles();
            File[] fileArray2 = this.fileArray;
            // listFiles gives null when the folder cannot be read; the empty view is shown then.
            if (fileArray2 != null) {
                // Arrays.asList is backed by the array, so reversing the list reverses fileArray
                // in place, and the loop below walks the files in reverse listFiles order.
                List list = Arrays.asList(this.fileArray);
                Collections.reverse(list);
                for (int i = 0; i < this.fileArray.length; i++) {

                    this.currentPath = this.fileArray[i].getAbsolutePath();
                    this.currentName = this.fileArray[i].getName();

                    // Extensions are matched case-sensitively, so photo.JPG is skipped; ".mp4"
                    // uses contains, so it matches anywhere in the name.
                    if (this.currentName.endsWith(".jpg") || this.currentName.endsWith(".jpeg") || this.currentName.endsWith(".png") || this.currentName.endsWith(".gif") || this.currentName.contains(".mp4")) {
                        VideoData videoData = new VideoData();
                        videoData.setData(this.currentPath);
                        videoData.setBucketDisplayName(this.currentName);
                        mediaList.add(videoData);
                    }
                }
                // The caller refreshes the list afterwards.
                return;
            }
            refreshView();
        }
    }

    /**
     * Creates a new adapter on each call rather than notifying an existing one.
     */
    public final void refreshView() {
        if (mediaList != null && !mediaList.isEmpty()) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            // A span count of 1 gives a single column.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            DownloadImageAdapter downloadImageAdapter = new DownloadImageAdapter(this, getContext(), mediaList);
            this.recyclerView.setAdapter(downloadImageAdapter);
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
        updateVisibility();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.all_download_image, viewGroup, false);
        mediaList = new ArrayList();
        this.recyclerView = rootView.findViewById(R.id.all_download_rcy);
        this.emptyLayout = rootView.findViewById(R.id.llNobookmark);
        // loadFiles fills mediaList, then refreshView chooses between the grid and the empty view.
        loadFiles();
        refreshView();
        updateVisibility();
        return this.rootView;
    }
}
