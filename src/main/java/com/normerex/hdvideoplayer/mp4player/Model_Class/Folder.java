/*
 * Holds one folder's video count and total size, keyed by a bucket id and name that are fixed at
 * construction. Only count and size can change after construction, through their setters.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class;

/**
 * One folder of videos: its bucket, how many videos it holds and their total size in bytes.
 */
public class Folder {
    private final String bucketId;
    private final String bucketDisplayName;
    private int count;
    private long size;

    /**
     * The last argument is not used by the app; GetDataUtil passes "".
     */
    public Folder(String bucketId, String bucketDisplayName, int count, long size, String unused) {
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.count = count;
        this.size = size;
    }

    public String getBucketID() {
        return bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
