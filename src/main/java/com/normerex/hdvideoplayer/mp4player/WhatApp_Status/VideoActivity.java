/*
 * Plays one video whose path arrives in the launching intent, and lets the user go back, delete,
 * share or download it through four clicks handled by DeleteShareClickListener. onCreate wires the
 * controls and asks for transient audio focus; each onResume reloads the path through
 * initVideoPath and starts playback once full focus is granted, while onAudioFocusChange pauses
 * and resumes as focus moves. saveToDownloads copies a content Uri into the Downloads collection
 * and can share the result afterwards. The static fileNames list holds the current file name and
 * is refilled on every resume.
 */
package com.normerex.hdvideoplayer.mp4player.WhatApp_Status;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.CustomVideoView;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.ui.DeferredAction;

import app.fragments.DeleteShareClickListener;
import app.fragments.PlayPauseAudioListener;

public class VideoActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Holds the current video's file name, cleared and refilled by initVideoPath; statusList and
     * videoList below point at this same list object, so a change through any of the three names
     * shows in all of them.
     */
    public static final ArrayList<String> fileNames;
    /**
     * onActivityResult treats a result as a finished delete only when it carries this code and
     * RESULT_OK.
     */
    public static final int deleteRequestCode = 122;

    static {
        fileNames = new ArrayList<String>();
    }

    public static final ArrayList<String> statusList = fileNames;
    public static final ArrayList<String> videoList = fileNames;

    /**
     * Set by initVideoPath to the last path segment of the "Vplay" extra, or to the "Name1" extra
     * on API 30 and above.
     */
    public String fileName;
    public CustomVideoView videoView;
    public RelativeLayout shareLayout;
    public File statusDir;
    public File saveDir;
    public AudioManager audioManager;
    /**
     * Set when a focus loss pauses a playing video, cleared on every focus gain; only a gain that
     * finds it set restarts playback.
     */
    public boolean resumeOnFocusGain = false;
    /**
     * True until the first permanent focus loss, which is the only loss that keeps the resume
     * mark.
     */
    public boolean initialFocusPending = true;
    public ArrayList<Uri> pendingFiles = new ArrayList<>();
    public final Uri videoCollectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Read and reset by saveToDownloads; when true at the end of a save, the saved video is also
     * shared.
     */
    public boolean shareAfterSave = false;


    /**
     * For a directory, creates the target and copies only the entries whose names are in
     * fileNames, not the directory's real listing, then marks the lists changed and shows a toast;
     * for a file, copies it in 1024-byte chunks and registers the copy in the video collection by
     * its absolute path.
     */
    public final void copyFileRecursive(File file, File file2) throws IOException {
        if (file.isDirectory()) {
            if (!file2.exists()) {
                file2.mkdirs();
            }
            for (int i = 0; i < fileNames.size(); i++) {
                copyFileRecursive(new File(file, fileNames.get(i)), new File(file2, fileNames.get(i)));
            }
            StoryActivity.listsChanged = Boolean.TRUE;
            Toast.makeText(this, getResources().getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            return;
        }
        InputStream fileInputStream = new FileInputStream(file);
        OutputStream fileOutputStream = new FileOutputStream(file2);
        byte[] bArr = new byte[1024];
        while (true) {
            int read = fileInputStream.read(bArr);
            // read returns -1 at end of stream, so any value at or below zero ends the copy.
            if (read <= 0) {
                break;
            }
            fileOutputStream.write(bArr, 0, read);
        }
        fileInputStream.close();
        fileOutputStream.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.TITLE, "Title");
        contentValues.put("description", "Description");
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        // The bucket id is the hash of the lowercased full target path, so paths differing only in
        // letter case get the same id.
        contentValues.put("bucket_id", Integer.valueOf(file2.toString().toLowerCase(Locale.US).hashCode()));
        contentValues.put("bucket_display_name", file2.getName().toLowerCase(Locale.US));
        contentValues.put("_data", file2.getAbsolutePath());
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Wraps the base context with the saved "selectedLanguage" value, falling back to "en" when
     * Glob has no instance or the value is null or empty; doing it here makes the activity's
     * resources use that language from the start.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        String language = "en";

        if (Glob.getInstance() != null) {
            String savedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            language = (savedLanguage != null && !savedLanguage.isEmpty()) ? savedLanguage : "en";
        }

        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, language));
    }

    /**
     * Returns the full "Vplay" path unchanged for the video view; fileName keeps only the text
     * after the last slash, so "/a/b/clip.mp4" gives "clip.mp4", and a path with no slash gives
     * the whole string since lastIndexOf returns -1.
     */
    public final String initVideoPath() {
        fileNames.clear();
        // Needs the extras bundle and a "Vplay" string; without them this line throws.
        String string = getIntent().getExtras().getString("Vplay");
        this.fileName = string;
        String substring = string.substring(string.lastIndexOf("/") + 1);
        this.fileName = substring;
        if (Build.VERSION.SDK_INT >= 30) {
            this.fileName = getIntent().getExtras().getString("Name1");
        }
        fileNames.add(this.fileName);
        return getIntent().getExtras().getString("Vplay");
    }

    /**
     * The title is "status_" plus the current milliseconds, while the display name is the fileName
     * argument. IS_PENDING keeps the new row hidden while bytes are written and is cleared
     * afterwards; any exception is only printed, so a failed save shows no toast.
     */
    public final void saveToDownloads(VideoActivity fileSaveActivity, String fileName, Uri fileUri) {
        String videoName = "status_" + System.currentTimeMillis() + ".mp4";

        // Define the subdirectory within Downloads
        String subDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name) + File.separator + "StatusImages" + File.separator;

        // Creates the older file-path form of the same folder, which the scan broadcast and the
        // share step build their paths from.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        // Define the metadata for the file
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.RELATIVE_PATH, subDirectory);
        values.put(MediaStore.Downloads.TITLE, videoName);
        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
        values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000); // Date added in seconds
        values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis()); // Date taken in milliseconds
        values.put(MediaStore.Downloads.IS_PENDING, 1);

        // Create a new file in the Downloads using MediaStore
        ContentResolver resolver = fileSaveActivity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        try {
            // Open an output stream to the file
            ParcelFileDescriptor pfd = fileSaveActivity.getContentResolver().openFileDescriptor(uri, "w");
            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());

            // Open an input stream from the original file
            InputStream inputStream = fileSaveActivity.getContentResolver().openInputStream(fileUri);

            // Copy the contents from the input stream to the output stream
            byte[] buffer = new byte[8192];
            int length;
            // Copies until read returns -1 at the end of the source stream.
            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }

            // Close the streams
            fileOutputStream.close();
            inputStream.close();

            // Finalize the file creation
            pfd.close();
            // Clearing first makes the update touch only IS_PENDING, so the other values are not
            // written again.
            values.clear();
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            values.put(MediaStore.Downloads.IS_PENDING, 0);
            resolver.update(uri, values, null, null);

            // Notify the media scanner that a new file was added
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(saveDir + "/" + fileName))));
            if (shareAfterSave) {
                shareAfterSave = false; // reset flag

                // Share the saved video through FileProvider
                Intent intentStory = new Intent(Intent.ACTION_SEND);
                // Lets the app that receives the intent read the FileProvider Uri.
                intentStory.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile throws and the catch below only prints it.
                    String providerAuthority = getPackageName() + ".provider";
                    // Uses the fileName field, not the parameter, to locate the saved file.
                    Uri fileURI = FileProvider.getUriForFile(this, providerAuthority, new File(saveDir + "/" + this.fileName));
                    intentStory.setType("video/*");
                    intentStory.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intentStory.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intentStory.putExtra(Intent.EXTRA_STREAM, fileURI);
                    startActivity(intentStory);
                    // Posts DeferredAction(10) on the main thread 500 ms after the share intent
                    // starts.
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(10), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            StoryActivity.listsChanged = Boolean.TRUE;
            Toast.makeText(this, getResources().getString(R.string.download_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; a cancelled or failed delete leaves the activity open.
        if (resultCode == -1 && requestCode == deleteRequestCode) {
            StoryActivity.listsChanged = Boolean.TRUE;
            Toast.makeText(this, getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
            AppOpenManagerNew.isShowingAd = false;
            finish();
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // On gain, a video is resumed only if a loss marked it and it is not already
                // playing; it goes on from where it was paused. The flag is cleared in every case.
                if (resumeOnFocusGain && !videoView.isPlaying()) {
                    videoView.start();
                } else {
                    videoView.isPlaying();
                }
                resumeOnFocusGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Only the first AUDIOFOCUS_LOSS after the activity opens pauses playback and
                // marks it to resume. Every later loss gives up focus and pauses.
                if (initialFocusPending) {
                    initialFocusPending = false;
                    resumeOnFocusGain = true;
                    videoView.pause();
                } else {
                    // After giving up focus, playback only restarts when onResume asks for focus
                    // again.
                    audioManager.abandonAudioFocus(this);
                    resumeOnFocusGain = false;
                    videoView.pause();
                }
                break;
            // Only a playing video is marked, so a video the user paused stays paused when focus
            // comes back.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (videoView.isPlaying()) {
                    resumeOnFocusGain = true;
                    videoView.pause();
                }
                break;
            // Ducking changes nothing here: playback and the resume flag stay as they are.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }



    @Override
    public final void onBackPressed() {
        // Pauses before the default back handling finishes the activity.
        videoView.pause();
        AppOpenManagerNew.isShowingAd = false;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videorecent_storyto);
        videoView = findViewById(R.id.myvideoview);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new DeleteShareClickListener(this, 0));
        AppOpenManagerNew.isShowingAd = true;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks here for transient focus; onResume then asks for full focus before starting
        // playback.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        statusDir = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Whatsapp/Media/.Statuses/");
        // Same folder as the relative path saveToDownloads writes to:
        // Downloads/<app_name>/StatusImages/.
        saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + getResources().getString(R.string.app_name) + "/StatusImages" + "/");
        RelativeLayout downloadLayout = findViewById(R.id.download);
        RelativeLayout deleteLayout = findViewById(R.id.video_delete);
        this.shareLayout = (RelativeLayout) findViewById(R.id.img_share1);
        this.videoView.setMediaController(new MediaController(this));
        this.videoView.setPlayPauseListener(new PlayPauseAudioListener(this));
        // A pass_value of 1 shows the download button and hides delete. Any other value does the
        // reverse.
        if (getIntent().getExtras().getInt("pass_value") == 1) {
            deleteLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        }
        deleteLayout.setOnClickListener(new DeleteShareClickListener(this, 1));
        this.shareLayout.setOnClickListener(new DeleteShareClickListener(this, 2));
        downloadLayout.setOnClickListener(new DeleteShareClickListener(this, 3));
        // Set again on every resume and cleared only in onDestroy.
        AppOpenManagerNew.mIsShowingAnyInterruption = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases focus so this listener gets no callbacks after the activity is gone.
        audioManager.abandonAudioFocus(this);
        AppOpenManagerNew.mIsShowingAnyInterruption = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppOpenManagerNew.mIsShowingAnyInterruption = true;
        // Reloads the path on each resume, which also clears and refills fileNames.
        videoView.setVideoPath(initVideoPath());
        videoView.requestFocus();
        boolean isFocusGranted = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        // Starts playback only when full focus is granted and the video is not already playing.
        if (isFocusGranted && !videoView.isPlaying()) {
            videoView.start();
        }
    }
}
