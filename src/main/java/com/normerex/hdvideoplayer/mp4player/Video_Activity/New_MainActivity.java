/*
 * Main video screen: once storage or media permission is held it shows the video and folder pages
 * in a tabbed ViewPager, and otherwise it hides that content and asks for permission, with
 * onRequestPermissionsResult choosing between building the pages and one of two explanation
 * dialogs. It also loads two AdMob native ads, one for the main frame and one for the exit bottom
 * sheet that back presses open. Deletes and renames of media go through MediaStore in ways that
 * depend on the API level, and results returning to onActivityResult update the shared list in
 * GetDataUtil. Between onStart and onStop it is subscribed to EventBus, and each MessageEvent
 * refreshes both pages' adapters. Several views and the pending video are static, so other classes
 * reach the most recently created instance through them.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.ads.Google_inter_ads;
import com.normerex.hdvideoplayer.ads.MyScreenOnOffReceiver;
import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import helpers.AnimationHelper;

import callbacks.StorageResultCallback;
import results.IntentSenderResultCallback;

import app.ui.ExitNativeAdListener;
import app.ui.FolderFragment;
import app.ui.TabSelectionListener;
import app.ui.PageChangeListener;
import app.ui.AdLoadListener;
import app.ui.VideoListFragment;
import app.ui.DialogShowListener;
import app.ui.DialogDismissListener;
import app.ui.AppAdListener;
import app.ui.MainPagerAdapter;
import app.ui.MediaScanCompletionListener;
import app.ui.TextChangeWatcher;
import app.ui.MainActivityListener;
import app.ui.DialogButtonListener;
import ui.MainClickListener;

public class New_MainActivity extends AppCompatActivity {

    /**
     * Request code that requestDeleteVideo passes to startIntentSenderForResult and that
     * onActivityResult matches; deleteVideos goes through deleteIntentLauncher instead, so its
     * results never carry this code.
     */
    private static final int DELETE_REQUEST_CODE = 1231;

    /**
     * Static and reassigned in every onCreate, so it points at the tab strip of the newest
     * instance and outlives the activity that created it.
     */
    public static TabLayout tabLayout;
    public static int selectedPosition = 0;

    public FrameLayout googleNativeFrame;
    public ImageView navMenuIcon, closeIcon, searchIcon, sortIcon;
    public EditText searchFolderInput;
    public static TextView spaceText;
    public ViewPager viewPager;
    public Dialog pendingDialog;
    public DrawerLayout drawerLayout;
    public LinearLayout homeLayout, settingsLayout, whatsAppStatusLayout, whatsAppSaverLayout,
            feedbackLayout, shareAppLayout, privacyPolicyLayout, moreAppLayout, rateUsLayout, permissionLayout;
    public Button allowButton;
    /**
     * Static so code outside this class can reach it; onMessageEvent shows it only while the
     * shared video list has entries.
     */
    public static RelativeLayout adsLayout;
    public RelativeLayout toolBar, searchBar, mainContent;
    public VideoListFragment allVideosPage;
    public FolderFragment folderPage;
    public ActivityResultLauncher settingsLauncher;
    /**
     * Set by requestDeleteVideo just before the system delete prompt opens, so the OK result in
     * onActivityResult knows which entry to drop from the shared list.
     */
    public static VideoData pendingVideo = null;
    /**
     * A primary-volume document id followed by a relative path; the next field holds the same path
     * without the trailing slash.
     */
    public final String whatsAppStatusDirPath = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
    public final String whatsAppStatusPath = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public Dialog wpStatusDialog;
    public Uri renameFromUri, renameToUri;
    public BottomSheetDialog exitDialog;
    /**
     * Static, like spaceText, because both belong to the exit dialog built once in onCreate.
     */
    public static FrameLayout bigNativeFrame;
    public Space exitSpace;
    /**
     * Launchers are registered as field initializers, which run during construction; the Activity
     * Result API accepts registration only before the activity reaches STARTED.
     */
    public final ActivityResultLauncher storageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StorageResultCallback(this, 12));
    public float scaleFactor = 4f;
    public final ActivityResultLauncher intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IntentSenderResultCallback(this, 11));
    public final ActivityResultLauncher<IntentSenderRequest> deleteIntentLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MainActivityListener(this, 0));
    /**
     * loadNativeAd returns early while either flag is true; within this class only loadNativeAd
     * writes them, setting isAdLoading and isAdRequested to true.
     */
    public boolean isAdLoaded = false;
    public boolean isAdLoading = false;
    /**
     * Created and registered only inside setupViewPager's first-launch branch, so it stays null
     * when that branch is skipped; onDestroy relies on that null.
     */
    public MyScreenOnOffReceiver mReceiver;
    public boolean isAdRequested = false;
    public NativeAd nativeAd = null;

    @Override
    public final void attachBaseContext(Context base) {
        // Falls back to "en" when Glob has no instance yet or the stored language is null or
        // empty, so an empty saved value gives "en" rather than an empty locale.
        String language = "en";
        if (Glob.getInstance() != null) {
            String savedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (savedLanguage != null && !savedLanguage.isEmpty()) {
                language = savedLanguage;
            }
        }
        // The wrapped context has to reach super here, before any resources load, so that every
        // later getString follows the saved language.
        super.attachBaseContext(MyContextWrapper.Companion.wrap(base, language));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_main);
        mainContent = findViewById(R.id.rlMainContent);
        permissionLayout = findViewById(R.id.llPermission);
        allowButton = findViewById(R.id.btAllow);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        searchFolderInput = findViewById(R.id.search_folder);
        searchIcon = findViewById(R.id.search);
        closeIcon = findViewById(R.id.close);
        toolBar = findViewById(R.id.tool_bar);
        searchBar = findViewById(R.id.search_bar);

        //Get Screen Height
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display; AppIntoActivity keeps the height and width in
        // static fields that other screens can read.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppIntoActivity.screenHeight = metrics.heightPixels;
        AppIntoActivity.screenWidth = metrics.widthPixels;

        //Exit Dialog
        exitDialog = new BottomSheetDialog(New_MainActivity.this);
        // The exit sheet is built once here so that a back press only has to show it; its window
        // is set up before it is ever shown.
        exitDialog.setContentView(R.layout.exit_dialog_with_ad);
        exitDialog.setCancelable(true);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitSpace = exitDialog.findViewById(R.id.space);
        spaceText = exitDialog.findViewById(R.id.tvSpace);
        bigNativeFrame = exitDialog.findViewById(R.id.big_native_frame);

        ViewGroup.LayoutParams layoutParams = exitSpace.getLayoutParams();
        // The spacer takes a quarter of the screen height, so a screen 2000 px tall gives a 500 px
        // spacer.
        layoutParams.height = AppIntoActivity.screenHeight / 4;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitSpace.setLayoutParams(layoutParams);

        // Native ad for the exit dialog
        String adUnitId = Constants.GOOGLE_NATIVE_EXITE;
        // The analytics event is logged once per exit-ad request, before the load begins.
        Bundle params = new Bundle();
        MainApplication.firebaseAnalytics.logEvent("native_ad_exit", params);

        AdLoader.Builder builder = new AdLoader.Builder(this,adUnitId);
        Bundle extras = new Bundle();
        // The content-rating cap from Glob goes to AdMob as a network-extras bundle keyed on
        // AdMobAdapter; loadNativeAd builds the same bundle.
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // The exit ad loads now, while the sheet is hidden, so it can be ready when the user first
        // presses back.
        builder.forNativeAd(new ExitNativeAdListener(New_MainActivity.this, this)).withAdListener(new AppAdListener(this, 2)).build().loadAd(adRequest);

        TextView tapToExit = exitDialog.findViewById(R.id.tap_to_exit);
        // finishAffinity finishes this activity and every activity below it in the task with the
        // same affinity; this click is the only path in this class that leaves the screen.
        tapToExit.setOnClickListener(v -> {
            finishAffinity();
        });

        adsLayout = findViewById(R.id.ads_layout);
        googleNativeFrame = findViewById(R.id.flGoogleNative);
        // The main screen's native ad is requested at once; loadNativeAd ignores repeat calls
        // while a load is in progress or finished.
        loadNativeAd(Constants.GOOGLE_NATIVE_MAIN);

        // The click listeners take this activity and an integer tag, and MainClickListener decides
        // the action from that tag, so each view here has its own tag.
        searchIcon.setOnClickListener(new MainClickListener(this, 0));

        sortIcon = findViewById(R.id.ivSort);
        sortIcon.setOnClickListener(new MainClickListener(this, 1));
        closeIcon.setOnClickListener(new MainClickListener(this, 2));

        tabLayout.addOnTabSelectedListener(new TabSelectionListener());

        searchFolderInput.addTextChangedListener(new TextChangeWatcher(this, 1));

        drawerLayout = findViewById(R.id.drawer_layout);

        navMenuIcon = findViewById(R.id.nav_menu);

        homeLayout = findViewById(R.id.home);
        settingsLayout = findViewById(R.id.settings);
        whatsAppStatusLayout = findViewById(R.id.wp_status);
        whatsAppSaverLayout = findViewById(R.id.wp_saver);
        feedbackLayout = findViewById(R.id.feedback);
        shareAppLayout = findViewById(R.id.shareapp);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        moreAppLayout = findViewById(R.id.moreapp);
        rateUsLayout = findViewById(R.id.rate_us);

        //nav menu
        navMenuIcon.setOnClickListener(new MainClickListener(this, 4));

        //drawer layout action
        //1.for home menu item
        homeLayout.setOnClickListener(new MainClickListener(this, 5));

        //2.for setting menu item
        settingsLayout.setOnClickListener(new MainClickListener(this, 6));

        //3.for feedback menu item
        feedbackLayout.setOnClickListener(new MainClickListener(this, 7));

        //4.for rate us menu item
        rateUsLayout.setOnClickListener(new MainClickListener(this, 8));

        //5.for wp status menu item
        whatsAppStatusLayout.setOnClickListener(new MainClickListener(this, 9));

        //6.for wp saver menu item
        whatsAppSaverLayout.setOnClickListener(new MainClickListener(this, 10));

        //7.for shareApp menu item
        shareAppLayout.setOnClickListener(new MainClickListener(this, 11));

        //8.for moreApp menu item
        moreAppLayout.setOnClickListener(new MainClickListener(this, 12));

        //9.for privacyPolicy menu item
        privacyPolicyLayout.setOnClickListener(new MainClickListener(this, 13));

        // The allow button on the permission layout gets its own tag, separate from the toolbar
        // and drawer tags.
        allowButton.setOnClickListener(new MainClickListener(this, 3));

        // With permission already held the pages are built at once; otherwise the content is
        // hidden and the system prompt's answer comes back through onRequestPermissionsResult with
        // request code 1.
        if (Constants.isPermissionAllowed(New_MainActivity.this)) {
            setupViewPager();
        } else {
            mainContent.setVisibility(View.GONE);
            requestStoragePermissions();
        }
        // Registering at the end of onCreate is still before STARTED, which the Activity Result
        // API requires; a registration moved into onStart or later would throw.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityListener(this, 1));
        MainApplication.firebaseAnalytics.logEvent("oncreat_Mann_act", MainApplication.analyticsBundle);
    }

    public final void loadNativeAd(String adUnitId) {
        // The guard stops duplicate requests: with two quick calls the first sets isAdLoading and
        // the second returns without building a loader.
        if (isAdLoaded || isAdLoading) {
            return;
        }

        isAdLoading = true;
        isAdRequested = true;
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new MainActivityListener(this, 2))
                .withAdListener(new AdLoadListener(this, adUnitId, 0))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);

        AdRequest adLoaderRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adLoader.loadAd(adLoaderRequest);
    }

    @Override
    public final void onBackPressed() {
        // A back press with the drawer open only closes the drawer; otherwise it opens the exit
        // sheet if that is not already showing. super is never called, so back never finishes the
        // activity directly.
        if (drawerLayout.isDrawerOpen(8388611)) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        } else if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        try {
            // Empty or null shared data hides the ad strip. Any exception is swallowed, so a
            // failure here never blocks the adapter refresh below.
            if (GetDataUtil.mAllVideoDataList != null && !GetDataUtil.mAllVideoDataList.isEmpty()) {
                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
        // Either page may not have been created yet, or may have no adapter, so each is checked
        // before notifyDataSetChanged.
        if (allVideosPage != null) {
            if (allVideosPage.adapter != null) {
                allVideosPage.adapter.notifyDataSetChanged();
            }
        }
        if (folderPage != null) {
            if (folderPage.adapter != null) {
                folderPage.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events are delivered only while the screen is started, and the register/unregister calls
        // must stay paired, because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }
    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * unregisterReceiver throws for a receiver that was never registered, so the null check covers
     * the runs where setupViewPager skipped registration.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The receiver registered in setupViewPager goes with this screen.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    // setup view pager using tab layout
    public final void setupViewPager() {
        // Reached from onCreate or after permission is granted. It swaps the permission layout for
        // the main content before the pages are attached.
        mainContent.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);

        // A relaunch that carries isChangeLanguage skips this block, so a language change does not
        // bump the launch counter, show the rating dialog or interstitial, reload the data, or
        // register another receiver.
        if (!getIntent().getBooleanExtra("isChangeLanguage", false)) {

            if (Constants.isPermissionAllowed(New_MainActivity.this)) {
                // The launch counter goes up on each qualifying launch, and the rating dialog can
                // appear only when it reaches exactly 2: counts go 0→1 with no dialog, 1→2 with a
                // dialog if PREF_IS_RATED is below 2, and from 3 on never again.
                Glob.getInstance().Setinteger(this, Glob.PREF_IS_RATED_TIME, Glob.getInstance().Getinteger(this, Glob.PREF_IS_RATED_TIME) + 1);

                if (Glob.getInstance().Getinteger(this, Glob.PREF_IS_RATED_TIME) == 2) {
                    if (Glob.getInstance().Getinteger(this, Glob.PREF_IS_RATED) < 2) {
                        if (!SplashActivity.launchPending) {
                            // A Handler made without a Looper binds to the current thread's
                            // looper, which here is the main thread, so the dialog opens on the UI
                            // one second later.
                            new Handler().postDelayed(() -> {
                                Glob.Show_Rating_Dialog(New_MainActivity.this, 0);
                            }, 1000);

                        }
                    }
                }
                try {

                    File externalFile = Environment.getExternalStorageDirectory();
                    // Asks the media scanner to rescan the external storage root; any failure is
                    // only logged, and loading goes ahead.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(externalFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The interstitial is skipped when the splash screen has already set
                // issplash_intercall.
                if (!Glob.issplash_intercall) {
                    Google_inter_ads.GoogleIntrestial(New_MainActivity.this);
                }
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                AppOpenManagerNew.isShowingAd = false;

                // A new AppOpenManagerNew is constructed only when no app-open ad is held and the
                // application instance exists; the object is not kept in this class.
                if (AppOpenManagerNew.appOpenAd == null) {
                    if (MainApplication.instance != null) {
                        new AppOpenManagerNew(MainApplication.instance);
                    }
                }
                // Fills GetDataUtil's shared list, which onMessageEvent and the pages read.
                GetDataUtil.getAllVideoData(New_MainActivity.this);
                mReceiver = new MyScreenOnOffReceiver();
                registerReceiver(mReceiver, mReceiver.getIntentFilter());
            }
        }

        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        // setupWithViewPager builds one tab per adapter page, so the tab views exist only after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        // Iterate over all tabs and set the margin
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // The tab strip's first child holds one view per tab. Each gets 10 px (pixels, not dp) of
        // side margin, and the cast assumes the strip's children carry MarginLayoutParams.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) vg.getChildAt(i));
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(10, 0, 10, 0);
            tab.requestLayout();
        }
    }

    public final void requestDeleteVideo(Activity activity, VideoData videoData, int position, ArrayList<Uri> urisToModify) {
        // Acts only on Android 11 and above; on lower versions the call does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // One system prompt covers every uri in the list, and the OK result is delivered to
            // the given activity's onActivityResult under DELETE_REQUEST_CODE.
            PendingIntent deletePendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), urisToModify);
            try {
                // pendingVideo and the interruption flag are set before the prompt launches,
                // because the result can arrive only after the user answers.
                pendingVideo = videoData;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                activity.startIntentSenderForResult(deletePendingIntent.getIntentSender(), DELETE_REQUEST_CODE, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
    public final void deleteVideos(ArrayList<VideoData> itemsToDelete) {
        ContentResolver resolver = getContentResolver();

        // Three paths by API level. On 11 and above all files go to a single system prompt; on 10
        // each is deleted directly, and the first one that needs consent raises a prompt; below 10
        // the raw files are removed and rescanned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (VideoData video : itemsToDelete) {
                File file = new File(video.getData());
                Uri uri = null;
                try {
                    uri = AppUtilsKt.INSTANCE.getVideoUriFromFS(this, file);
                } catch (Exception ignored) {
                }
                // Files whose content uri cannot be resolved are skipped without notice, and if
                // none resolve, no prompt opens at all.
                if (uri != null) {
                    uris.add(uri);
                }
            }
            if (!uris.isEmpty()) {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(resolver, uris);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                IntentSender intentSender = pendingIntent.getIntentSender();
                IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                deleteIntentLauncher.launch(request);
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (VideoData video : itemsToDelete) {
                File file = new File(video.getData());
                Uri uri = null;
                try {
                    uri = AppUtilsKt.INSTANCE.getVideoUriFromFS(this, file);
                } catch (Exception ignored) {
                }
                if (uri != null) {
                    uris.add(uri);
                }
            }
            if (!uris.isEmpty()) {
                try {
                    // The first RecoverableSecurityException ends the loop: with three uris where
                    // the second throws, the first is already deleted, the second gets a consent
                    // prompt, and the third is never tried.
                    for (Uri uri : uris) {
                        resolver.delete(uri, null, null);
                    }
                } catch (RecoverableSecurityException exception) {
                    IntentSender intentSender = exception.getUserAction().getActionIntent().getIntentSender();
                    AppOpenManagerNew.mIsShowingAnyInterruption = true;
                    IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                    deleteIntentLauncher.launch(request);
                }
            }
        } else {
            for (VideoData video : itemsToDelete) {
                File file = new File(video.getData());
                boolean delete = file.delete();
                // Only files that were really deleted are rescanned, so the media store drops
                // their entries; a failed delete is skipped with no message.
                if (delete) {
                    try {
                        String[] filePathsArray = new String[]{video.getData()};
                        MediaScannerConnection.scanFile(this, filePathsArray, null, new MediaScanCompletionListener(4));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the OK result of requestDeleteVideo's prompt: it drops the pending video from
        // the shared list, rebuilds the folder data, clears the interruption flag and posts task
        // 13 half a second later.
        if (resultCode == Activity.RESULT_OK && requestCode == DELETE_REQUEST_CODE) {
            Toast.makeText(New_MainActivity.this, getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
            if (pendingVideo != null) {
                GetDataUtil.mAllVideoDataList.remove(pendingVideo);
                GetDataUtil.refreshFolderData();
            }
            AppOpenManagerNew.mIsShowingAnyInterruption = false;
            AnimationHelper.postDelayed(13, new Handler(Looper.getMainLooper()), 500L);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == AppUtilsKt.INSTANCE.getRENAME_CODE()) {
            AppOpenManagerNew.mIsShowingAnyInterruption = false;
            String fromPath = "";
            String toPath = "";
            try {
                fromPath = AppUtilsKt.mFromFile.getAbsolutePath();
            } catch (Exception ignored) {
            }
            try {
                toPath = AppUtilsKt.mToFile.getAbsolutePath();
            } catch (Exception ignored) {
            }
            File toFile = new File(toPath);
            Uri uri = AppUtilsKt.INSTANCE.getVideoUriFromFS(this, new File(fromPath));
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            // The row is first marked pending, and the second update sets the new display name
            // while clearing the pending flag, so the rename lands while the row is hidden from
            // other readers.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            resolver.update(uri, values, null, null);
            values.clear();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, toFile.getName());
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            try {
                String[] filePathsArray = new String[]{fromPath};
                // Both the old and new paths are rescanned so the media store drops the old entry
                // and indexes the new one.
                MediaScannerConnection.scanFile(this, filePathsArray, null, new MediaScanCompletionListener(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String[] filePathsArray = new String[]{toPath};
                MediaScannerConnection.scanFile(this, filePathsArray, null, new MediaScanCompletionListener(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The shared list entry at the stored rename position gets the new path; an index
                // out of range is swallowed, and the toast still shows.
                GetDataUtil.mAllVideoDataList.get(AppUtilsKt.INSTANCE.getRenamePosition()).setData(toPath);
            } catch (Exception ignored) {
            }
            Toast.makeText(New_MainActivity.this, getResources().getString(R.string.rename_successfully), Toast.LENGTH_SHORT).show();


            AnimationHelper.postDelayed(14, new Handler(Looper.getMainLooper()), 500L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When the status permission dialog is still up as the screen pauses, isShowingAd is
        // raised and task 15 is posted half a second later.
        if (wpStatusDialog != null && wpStatusDialog.isShowing()) {
            AppOpenManagerNew.isShowingAd = true;
            AnimationHelper.postDelayed(15, new Handler(Looper.getMainLooper()), 500L);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, which is the code requestStoragePermissions uses; empty
        // result arrays, as from an interrupted request, leave the screen as it was.
        if (requestCode == 1) {
            // Check if permission was granted
            if (grantResults.length > 0 && permissions.length > 0) {
                // Results go into a map keyed by permission name, so the checks below do not
                // depend on the order in which the permissions were requested.
                Map<String, Integer> perms = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // On 33 and above the two media permissions must be granted before the main content
                // is built; a refused notification permission does not hold it back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if ((
                            perms.size() > 0
                                    && perms.get(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                                    && perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    )) {
                        Toast.makeText(this, getResources().getString(R.string.permission_granted_successfully), Toast.LENGTH_SHORT).show();
                        setupViewPager();
                    } else {

                        // A true rationale for any of the three means the user can still be asked
                        // in-app, so the allow dialog opens; when all are false, as after "don't
                        // ask again", only the settings dialog can help.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            showAllowPermissionDialog();
                        } else {
                            showGoToSettingsDialog();
                        }

                    }
                } else {
                    // Below 33 both read and write storage must be granted before the pages are
                    // built.
                    if (perms.size() > 0
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getResources().getString(R.string.permission_granted_successfully), Toast.LENGTH_SHORT).show();
                        setupViewPager();
                    } else {

                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showAllowPermissionDialog();
                        } else {
                            showGoToSettingsDialog();
                        }

                    }
                }

            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so it closes only through its
     * two buttons, tagged 0 and 1 for DialogButtonListener.
     */
    public final void showGoToSettingsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_required_permission);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;

        ImageView close = dialog.findViewById(R.id.ivClose);
        close.setOnClickListener(new DialogButtonListener(this, dialog, 0));
        TextView txtEmoji = dialog.findViewById(R.id.tvPermissionEmoji);
        // Character.toChars turns the code point into the UTF-16 chars that String needs, since it
        // lies outside the basic plane.
        txtEmoji.setText(new String(Character.toChars(0x1F4C2)));

        TextView goToSetting = dialog.findViewById(R.id.tvSetting);
        goToSetting.setText(getResources().getString(R.string.go_to_setting));
        goToSetting.setOnClickListener(new DialogButtonListener(this, dialog, 1));
        if (!dialog.isShowing()) {
            // The show listener is attached before show() so it fires for this showing; the
            // dismiss listener can be attached after, because dismissal comes later.
            dialog.setOnShowListener(new DialogShowListener(1));
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(1));
        }
    }

    /**
     * Same layout and setup as the settings dialog, but the button reads "allow" and both buttons
     * use DialogButtonListener tags 2 and 3.
     */
    public final void showAllowPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_required_permission);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;

        ImageView close = dialog.findViewById(R.id.ivClose);
        close.setOnClickListener(new DialogButtonListener(this, dialog, 2));

        TextView txtEmoji = dialog.findViewById(R.id.tvPermissionEmoji);
        txtEmoji.setText(new String(Character.toChars(0x1F4C2)));

        TextView allow = dialog.findViewById(R.id.tvSetting);
        allow.setText(getResources().getString(R.string.allow));
        allow.setOnClickListener(new DialogButtonListener(this, dialog, 3));

        if (!dialog.isShowing()) {
            dialog.setOnShowListener(new DialogShowListener(2));
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(2));
        }
    }

    public final void requestStoragePermissions() {
        // Both requests use code 1, which onRequestPermissionsResult checks; on 33 and above the
        // notification permission is asked alongside the media permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.POST_NOTIFICATIONS
            }, 1);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Kept in a field, not a local, so onPause can check whether it is showing; it reuses the
     * permission layout with its own description text and MainClickListener tags 17 and 18.
     */
    public final void showWpStatusPermissionDialog() {
        wpStatusDialog = new Dialog(New_MainActivity.this);
        wpStatusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wpStatusDialog.setContentView(R.layout.dialog_required_permission);
        wpStatusDialog.getWindow().setGravity(Gravity.CENTER);
        wpStatusDialog.setCancelable(false);
        wpStatusDialog.setCanceledOnTouchOutside(false);
        wpStatusDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wpStatusDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;

        ImageView close = wpStatusDialog.findViewById(R.id.ivClose);
        close.setOnClickListener(new MainClickListener(this, 17));
        TextView txtDes = wpStatusDialog.findViewById(R.id.tvDialogDes);
        txtDes.setText(getResources().getString(R.string.permission_wp_des));

        TextView allow = wpStatusDialog.findViewById(R.id.tvSetting);
        allow.setText(getResources().getString(R.string.allow));
        allow.setOnClickListener(new MainClickListener(this, 18));

        if (!wpStatusDialog.isShowing()) {
            // Unlike the two dialogs above, both listeners are attached before show() here.
            wpStatusDialog.setOnShowListener(new DialogShowListener(4));
            wpStatusDialog.setOnDismissListener(new DialogDismissListener(4));
            wpStatusDialog.show();
        }
    }

}
