/*
 * Mutable holder pairing a Folder with its list of VideoData. The constructor and setters store
 * the given references directly, so the caller and this object share the same list.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class;

import java.util.ArrayList;

public class AlbumVideoData {

    public Folder folderData;
    public ArrayList<VideoData> videoDataDataList;
    public AlbumVideoData(Folder FolderData, ArrayList<VideoData> videoDataList) {
        this.folderData = FolderData;
        this.videoDataDataList = videoDataList;
    }

    public Folder getFolderData() {
        return folderData;
    }

    public ArrayList<VideoData> getVideoDataList() {
        return videoDataDataList;
    }

    public void setFolderData(Folder folderData) {
        this.folderData = folderData;
    }

    public void setVideoDataList(ArrayList<VideoData> videoDataDataList) {
        this.videoDataDataList = videoDataDataList;
    }
}
