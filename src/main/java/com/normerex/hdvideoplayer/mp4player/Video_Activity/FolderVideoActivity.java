/*
 * Lists the videos of one folder, chosen by the "position" extra as an index into
 * GetDataUtil.mAlbumVideoDataList. The screen has a search bar, a hidden control bar for delete,
 * share, rename and properties, an adaptive banner and a random rating prompt. Clicks go to
 * FolderVideoClickListener, which receives a numeric action code. Delete and rename go through
 * system prompts, and onActivityResult handles their results under request code 144 or the rename
 * code. Static fields carry the item being deleted across that round trip. A MessageEvent received
 * between onStart and onStop refreshes the list and may leave the screen when the folder at this
 * index has changed.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.ads.Google_inter_ads;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.Model_Class.AlbumVideoData;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;
import com.normerex.hdvideoplayer.mp4player.widget.FastScrollRecyclerView.FastScrollRecyclerView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import listeners.AdDismissListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tasks.HandlerTasks;

import app.ui.AppAdListener;
import app.ui.DeferredAction;
import app.ui.FolderClickListener;
import app.ui.FolderVideoAdapter;
import app.ui.FolderVideoClickListener;
import app.ui.RatingDialogListener;
import app.ui.MediaScanCompletionListener;

import actions.RatingPromptRunnable;

public class FolderVideoActivity extends AppCompatActivity implements AdDismissListener {

    /**
     * Static flag that onResume checks and clears; onCreate resets it so a flag left over from
     * earlier does not fire.
     */
    public static boolean shouldRequestReview = false;
    public static boolean adLoadFailed = false;

    public static boolean pendingRefresh = false;
    /**
     * These two statics are set in requestDelete just before the system delete prompt opens, so
     * the item is still known when the result arrives.
     */
    public static int deletePosition;
    public static VideoData pendingVideo;
    public RelativeLayout toolBar, searchBar;
    public TextView titleText, bannerText;
    public ImageView backButton, searchButton, closeButton;
    public LinearLayout controlLayout;
    public LinearLayout bannerLayout;
    public FrameLayout adsLayout;

    public FastScrollRecyclerView videoRecycler;
    public LinearLayout noMediaLayout;
    public List videoList;
    public FolderVideoAdapter videoAdapter;
    public Dialog rateDialog;
    public ReviewManager reviewManager;
    public String folderName = "";

    /**
     * Index into GetDataUtil.mAlbumVideoDataList taken from the "position" extra, 0 when the extra
     * is absent.
     */
    public Integer folderPosition = 0;
    /**
     * Returned to the caller in onBackPressed as "mIsDeleteRefresh"; set only after a confirmed
     * delete.
     */
    public boolean deleteRefresh = false;
    public float rating = 4.0f;
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = "en";
        if (Glob.getInstance() != null) {
            String selectedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (selectedLanguage == null || selectedLanguage.isEmpty()) {
                languageCode = "en";
            } else {
                languageCode = selectedLanguage;
            }
        }
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, languageCode));
    }


    @Override
    public  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_video);
        shouldRequestReview = false;
        Google_inter_ads.googleinter_show(FolderVideoActivity.this, "Folder_VIdAct");
        reviewManager = ReviewManagerFactory.create(this);

        // On roughly half of the launches, offer the rating prompt if the user has not rated yet
        if (!SplashActivity.launchPending) {
            Random rand = new Random();
            // nextInt(10) + 1 gives 1 to 10, and five of those values (2, 4, 6, 8, 10) are even,
            // so the check passes half the time.
            int rand_int1 = rand.nextInt(10) + 1;
            if (rand_int1 % 2 == 0) {
                int isRate = Glob.getInstance().Getinteger(this, Glob.PREF_IS_RATED);
                // The prompt is posted after 1500 ms only when the stored rated value is below 2.
                // new Handler() binds to the current thread's looper, which is the main one in
                // onCreate.
                if (isRate < 2 && !SplashActivity.launchPending) {

                    new Handler().postDelayed(new RatingPromptRunnable(this, 13), 1500);
                }
            }
        }

        folderPosition = getIntent().getIntExtra("position", 0);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title);
        searchButton = findViewById(R.id.search_video);
        closeButton = findViewById(R.id.close);
        toolBar = findViewById(R.id.tool_bar);
        searchBar = findViewById(R.id.search_bar);

        // If the index is out of range, folderName stays "" and the title keeps its layout text.
        try {
            folderName = GetDataUtil.mAlbumVideoDataList.get(folderPosition).getFolderData().getBucketDisplayName();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!folderName.isEmpty()) {
            titleText.setText(folderName);
        }

        adsLayout = findViewById(R.id.ads_layout);

        bannerLayout = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);
        initBannerBigAds(this);

        backButton.setOnClickListener(new FolderVideoClickListener(this, 0));
        searchButton.setOnClickListener(new FolderVideoClickListener(this, 1));
        closeButton.setOnClickListener(new FolderVideoClickListener(this, 2));

        controlLayout = findViewById(R.id.llControlVideo);
        controlLayout.setVisibility(View.GONE);
        // Converts 40 dp to pixels so the control bar's elevation is the same on every screen
        // density.
        controlLayout.setElevation(AppUtils.DPtoPX(this, 40));
        findViewById(R.id.llDeleteVideo).setOnClickListener(new FolderVideoClickListener(this, 3));
        findViewById(R.id.llShareVideo).setOnClickListener(new FolderVideoClickListener(this, 4));
        findViewById(R.id.llRenameVideo).setOnClickListener(new FolderVideoClickListener(this, 5));
        findViewById(R.id.llProperties).setOnClickListener(new FolderVideoClickListener(this, 6));
        findViewById(R.id.flDummy).setOnClickListener(new FolderClickListener());
        noMediaLayout = findViewById(R.id.llNoMedia);

        videoRecycler = findViewById(R.id.rvVideo);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        videoAdapter = new FolderVideoAdapter(this);
        videoRecycler.setAdapter(videoAdapter);
    }

    /**
     * Runs on the main thread. It is delivered only while registered, which is between onStart and
     * onStop. Passing true lets refreshList close the screen if the folder changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        refreshList(true);
    }

    private void initBannerBigAds(FolderVideoActivity folderVideoActivity) {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(Constants.GOOGLE_BANNER_FOLDER);
        bannerLayout.addView(mAdView);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner needs its width in dp. For example, 1080 px at density 2.75 gives
        // 392 dp, with the height capped at 100 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);

        mAdView.setAdSize(adSize);
        mAdView.loadAd(request);

        mAdView.setAdListener(new AppAdListener(this, 1));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void btnRecentPlayed(View view) {
        // Reads the last played path from shared prefs and opens the player only if that file
        // still exists.
        File file = new File(SharedPref.getSharedPrefData(this, "lastPlayed"));
        if (file.exists()) {
            Intent intent = new Intent(this, ExoPlayerActivity.class);
            intent.setData(Uri.fromFile(file));
            startActivity(intent);
        }
    }

    public void requestDelete(Activity activity, VideoData file, final int position, ArrayList arrayList) {
        // MediaStore.createDeleteRequest exists only from API 30, so on older systems this method
        // does nothing.
        if (Build.VERSION.SDK_INT < 30) return;

        PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), arrayList);

        try {

            deletePosition = position;
            pendingVideo = file;
            // The flag is set before the system prompt opens; onActivityResult clears it after a
            // confirmed delete or rename.
            AppOpenManagerNew.mIsShowingAnyInterruption = true;
            // Request code 144 must match the check in onActivityResult for the result to be
            // handled.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 144, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }


    /**
     * Passing true lets the method leave the screen when the folder changed; onResume passes false
     * so returning to the screen never closes it.
     */
    public void refreshList(boolean animate) {
        AlbumVideoData videoData = null;
        try {
            // Checking the size first avoids reading past the end of a list that may have shrunk
            // after a delete.
            if (GetDataUtil.mAlbumVideoDataList.size() > folderPosition) {
                videoData = GetDataUtil.mAlbumVideoDataList.get(folderPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leave the screen when the folder at this position is no longer the one being shown
        if (animate && !folderName.isEmpty() && videoData != null
                && !folderName.equals(videoData.getFolderData().getBucketDisplayName())) {
            onBackPressed();
            return;
        }

        // If no adapter exists yet, it creates and attaches one and returns before updating the ad
        // container's visibility.
        if (videoAdapter == null) {
            videoAdapter = new FolderVideoAdapter(this);
            videoRecycler.setAdapter(videoAdapter);
            return;
        }
        // The ad container is shown only while the folder still holds at least one video.
        if (videoData != null && !videoData.getVideoDataList().isEmpty()) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is RESULT_OK, so this branch runs only when the user confirmed the
        // delete.
        if (resultCode == -1 && requestCode == 144) {
            AppOpenManagerNew.mIsShowingAnyInterruption = false;
            Toast.makeText(this, getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
            deleteRefresh = true;
            try {
                if (pendingVideo != null) {
                    // Drops the deleted item from the cached list of all videos before the folder
                    // data is rebuilt; it then posts task 4 to run 500 ms later.
                    GetDataUtil.mAllVideoDataList.remove(pendingVideo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            GetDataUtil.refreshFolderData();
            HandlerTasks.postDelayed(4, new Handler(Looper.getMainLooper()), 500L);

        } else if (resultCode == -1 && requestCode == AppUtilsKt.INSTANCE.getRENAME_CODE()) {
            AppOpenManagerNew.mIsShowingAnyInterruption = false;

            // Both paths stay "" when the stored source or target file is null, and the errors are
            // ignored.
            String fromPath = "";
            try {
                fromPath = AppUtilsKt.mFromFile.getAbsolutePath();
            } catch (Exception e) {
            }
            String toPath = "";
            try {
                toPath = AppUtilsKt.mToFile.getAbsolutePath();
            } catch (Exception e) {
            }
            Uri intentUri = AppUtilsKt.INSTANCE.getVideoUriFromFS(this, new File(fromPath));
            ContentResolver contentResolver = getContentResolver();
            ContentValues values = new ContentValues();
            // Marks the MediaStore row as pending first. The second update then writes the new
            // display name and clears the pending flag.
            values.put(MediaStore.Files.FileColumns.IS_PENDING, 1);
            contentResolver.update(intentUri, values, null, null);

            String displayName = new File(toPath).getName();
            values.clear();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
            contentResolver.update(intentUri, values, null, null);

            try {
                // Scans both the old and the new path so the media index drops the old entry and
                // picks up the new one.
                MediaScannerConnection.scanFile(this, new String[]{fromPath}, null, new MediaScanCompletionListener(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                MediaScannerConnection.scanFile(this, new String[]{toPath}, null, new MediaScanCompletionListener(1));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Updates the cached entry at the rename index to the new path; any failure, such
                // as a stale index, is ignored.
                GetDataUtil.mAlbumVideoDataList.get(folderPosition).getVideoDataList().get(AppUtilsKt.INSTANCE.getRenamePosition()).setData(toPath);
            } catch (Exception e) {
            }
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(5), 500);
            Toast.makeText(this, getResources().getString(R.string.rename_successfully), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        try{
            if(videoRecycler!=null) {
                // Stops any fling before leaving the screen.
                videoRecycler.stopScroll();
            }
        }catch (Exception e){}

        Google_inter_ads.googleinter_show(FolderVideoActivity.this, "Folder_VIdAct");

        Intent intent = new Intent();
        intent.putExtra("mIsDeleteRefresh", deleteRefresh);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only while the rating dialog is showing, sets AppOpenManagerNew.isShowingAd and posts
        // task 6 to run 500 ms later.
        if (rateDialog != null && rateDialog.isShowing()) {
            AppOpenManagerNew.isShowingAd = true;
            HandlerTasks.postDelayed(6, new Handler(Looper.getMainLooper()), 500L);
        }
    }

    @Override
    public void onAdDismissed() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (shouldRequestReview) {
            shouldRequestReview = false;
            // Each pending request bumps the shared counter, and the review flow starts only when
            // the counter reaches 2 or 4.
            New_MainActivity.selectedPosition = New_MainActivity.selectedPosition + 1;
            if (New_MainActivity.selectedPosition == 2 || New_MainActivity.selectedPosition == 4) {
                reviewManager.requestReviewFlow().addOnCompleteListener(new RatingDialogListener(this, 0));
            }
        }
        refreshList(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
