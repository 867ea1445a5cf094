/*
 * Scans MediaStore for video rows, newest modified first, into mAllVideoDataList, then groups that
 * list into per-folder AlbumVideoData entries in mAlbumVideoDataList. After a scan it records a
 * refresh time and, 500 ms later on the main thread, posts a MessageEvent on the default EventBus
 * so subscribers can reread the static lists. Both lists are replaced with new objects rather than
 * cleared, so code holding an earlier reference keeps the old contents.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.normerex.hdvideoplayer.mp4player.Model_Class.AlbumVideoData;
import com.normerex.hdvideoplayer.mp4player.Model_Class.Folder;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class GetDataUtil {

    public static ArrayList<VideoData> mAllVideoDataList = new ArrayList<>();
    public static ArrayList<AlbumVideoData> mAlbumVideoDataList = new ArrayList<>();
    /**
     * Wall-clock time in milliseconds, set to 10 seconds after the most recent finished scan; it
     * is 0 until the first scan finishes.
     */
    public static long availableTimeForRefresh = 0;


    private static void notifyMessageEvent() {
        EventBus.getDefault().post( new MessageEvent());
    }

    public static void getAllVideoData(Activity activity) {
        // The try-with-resources closes the cursor on every exit. Rows come from the Files table
        // of the external volume, sorted by DATE_MODIFIED descending.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME},
                "media_type=? OR media_type=?", new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)},
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                // The list is replaced only when the query returns a cursor; a null cursor leaves
                // the previous lists in place and posts no event.
                mAllVideoDataList = new ArrayList<>();
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int typeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int modifyDateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);


                while (cursor.moveToNext()) {
                    int videoId = cursor.getInt(idIndex);
                    String videoName = cursor.getString(nameIndex);
                    long videoSize = cursor.getLong(sizeIndex);
                    String videoType = cursor.getString(typeIndex);
                    long durationSec = cursor.getLong(durationIndex);
                    // Rotation is not read from the cursor; every video gets "0".
                    long rotation = 0;
                    long modifyDate = cursor.getLong(modifyDateIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    String bucketName = cursor.getString(bucketNameIndex);
                    // Videos with no bucket name are given the name "0", so refreshFolderData
                    // groups them together under that name.
                    if (bucketName == null || bucketName.isEmpty()) {
                        bucketName = "0";
                    }

                    // Rows of 1000 bytes or less are dropped, e.g. a 1000-byte file is skipped and
                    // a 1001-byte one is kept.
                    if (videoSize > 1000) {
                        VideoData videoData = new VideoData(videoId, videoName, videoSize, videoType, durationSec, String.valueOf(rotation), modifyDate, bucketId, bucketName);
                        mAllVideoDataList.add(videoData);

                    }
                    if (mAllVideoDataList != null && !mAllVideoDataList.isEmpty()) {
                        AppUtils.sortVideo(activity);
                    }
                    refreshFolderData();


                }
                // Also rebuilds the folders when there is no row at all.
                refreshFolderData();
                availableTimeForRefresh = System.currentTimeMillis() + 10000;
                new Handler(Looper.getMainLooper())
                        .postDelayed(GetDataUtil::notifyMessageEvent,500);

            }
        }
    }

    /**
     * Folders are keyed by display name, not bucket id, so two directories with the same name
     * merge into one folder that keeps the bucket id of the first video seen.
     */
    public static void refreshFolderData() {
        Map<String, AlbumVideoData> albumVideoDataMap = new HashMap<>();
        mAlbumVideoDataList = new ArrayList<>();
        if (mAllVideoDataList != null && !mAllVideoDataList.isEmpty()) {
            for (VideoData videoData : mAllVideoDataList) {
                if (!albumVideoDataMap.containsKey(videoData.getBucketDisplayName())) {
                    Folder folder = new Folder(videoData.getBucketID(), videoData.getBucketDisplayName(), 0, 0, "");
                    albumVideoDataMap.put(videoData.getBucketDisplayName(), new AlbumVideoData(folder, new ArrayList<>()));
                }
                AlbumVideoData albumVideoData = Objects.requireNonNull(albumVideoDataMap.get(videoData.getBucketDisplayName()));
                Folder folderData = Objects.requireNonNull(albumVideoData.getFolderData());
                // Count and size start at 0 and grow with each video. For example, three videos of
                // 2, 3 and 5 MB in one folder give count 3 and size 10 MB. Videos keep their order
                // from mAllVideoDataList.
                folderData.setCount(albumVideoData.getFolderData().getCount() + 1);
                folderData.setSize(albumVideoData.getFolderData().getSize() + videoData.getSize());
                albumVideoData.getVideoDataList().add(videoData);

            }
        }
        // HashMap values come in no defined order, so the folder list is sorted neither by date
        // nor by name.
        mAlbumVideoDataList = new ArrayList<>(albumVideoDataMap.values());

    }

}
