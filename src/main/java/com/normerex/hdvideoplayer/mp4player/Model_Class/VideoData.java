/*
 * Plain holder for a video's fields, built either from all nine values or from a path alone.
 * equals and hashCode are not overridden. The path constructor fills only data and the display
 * name, leaving the numbers at zero and the other strings null.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class;

import java.io.File;

/**
 * One video of the media library. Equality is identity, so a list removes exactly the instance it
 * was given.
 */
public class VideoData {
    private int id;
    private String data;
    private long size;
    private String mimeType;
    private long duration;
    private String rotation;
    private long dateModified;
    private String bucketId;
    private String bucketDisplayName;

    /**
     * Starts empty; callers fill data, name and size through setters, as the API 30 status scan
     * does.
     */
    public VideoData() {
    }

    /**
     * The display name is the last path segment, so "/x/y/clip.mp4" gives "clip.mp4".
     */
    public VideoData(String path) {
        this.data = path;
        this.bucketDisplayName = new File(path).getName();
    }

    public VideoData(int id, String data, long size, String mimeType, long duration, String rotation, long dateModified, String bucketId, String bucketDisplayName) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.mimeType = mimeType;
        this.duration = duration;
        this.rotation = rotation;
        this.dateModified = dateModified;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateModified() {
        return dateModified;
    }

    public String getBucketID() {
        return bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }
}
