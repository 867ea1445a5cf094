/*
 * Base class for tests that start the app the way a user does. Before each test it resets the
 * app's static state and the process lifecycle, makes a new Host, sets up the device and empties
 * FileProvider's root cache. After each test it finishes every activity left and drops the
 * EventBus sticky events. Subclasses call startApp or startReturningUser, put sample videos onto
 * storage, and read the last toast, the last outside intent or a view's text.
 */
package devicehost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.ads.Google_inter_ads;
import com.normerex.hdvideoplayer.ads.SplashOpenAds;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Tests start where a user starts: the launcher activity, with the device stand-ins in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class HostTest {
    /**
     * A relative path, resolved against the working directory, so the tests have to run from the
     * module's root.
     */
    public static final File TINY_MP4 = new File("src/test/resources/tiny.mp4");
    protected Host host;

    @Before
    public void installDevice() throws ReflectiveOperationException {
        // The resets come before Host.installDevice, which creates the app's own providers.
        newAppProcess();
        newProcessLifecycle();
        host = new Host();
        Host.installDevice();
        // FileProvider caches its roots for the life of the process; each test's storage is new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Each test is a new process of the app, but Robolectric keeps the app's classes, and so their
     * static state, from one test to the next; the state that tells later runs apart starts over.
     */
    private static void newAppProcess() {
        SplashOpenAds.isLoadingAd = false;
        SplashOpenAds.ispaued = false;
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.currentActivity = null;
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        AppOpenManagerNew.mIsShowingAnyInterruption = false;
        AppOpenManagerNew.mIsSingleInterruption = false;
        Google_inter_ads.admobINter = null;
        Google_inter_ads.aderror = false;
        Google_inter_ads.firsttime = false;
        Google_inter_ads.AdsShowIntervaltime = false;
        Glob.issplash_intercall = false;
        Constants.mNativeAd = null;
        Constants.isNativeAdsLoaded = false;
        Constants.ads_progress = false;
        // New empty lists rather than cleared ones, so objects from an earlier test that still
        // hold the old lists keep their contents.
        Constants.videoDataList = new ArrayList<>();
        AppIntoActivity.adLoading = false;
        AppIntoActivity.adLoaded = false;
        AppIntoActivity.adRequested = false;
        AppIntoActivity.nativeAd = null;
        GetDataUtil.mAllVideoDataList = new ArrayList<>();
        GetDataUtil.mAlbumVideoDataList = new ArrayList<>();
        FolderVideoActivity.shouldRequestReview = false;
        FolderVideoActivity.adLoadFailed = false;
        New_MainActivity.selectedPosition = 0;
        StoryActivity.listsChanged = Boolean.FALSE;
    }

    /**
     * Robolectric also keeps the process lifecycle (a singleton) and the observers the last test
     * added to it; it starts over too.
     */
    private static void newProcessLifecycle() throws ReflectiveOperationException {
        LifecycleOwner process = ProcessLifecycleOwner.get();
        setField(process, "mRegistry", new LifecycleRegistry(process));
        setField(process, "mStartedCounter", 0);
        setField(process, "mResumedCounter", 0);
        setField(process, "mPauseSent", true);
        setField(process, "mStopSent", true);
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass gives NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Ends every activity left, as the system would, so no subscriber outlives its test. */
    @After
    public void closeActivities() {
        // Each round finishes the top activity, and settle pops it and resumes the one below,
        // which the next round finishes in turn.
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
        // Sticky events live on the shared default EventBus and would reach the subscribers of the
        // next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A video on the shared storage, a copy of the 2 s sample. */
    protected static File video(String relativePath) throws IOException {
        // Every call copies the same sample; because putFile does not overwrite, each call needs a
        // new relative path.
        return Host.putFile(relativePath, TINY_MP4);
    }

    /** The app's start: the launcher activity, until the splash has moved on. */
    protected Activity startApp() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE);
        host.launch(launcher);
        return host.idle(21_000);
    }

    /** A returning user: language chosen, intro seen, permissions granted; the main screen. */
    protected Activity startReturningUser() {
        // commit() writes synchronously, so the values are stored before the launch that follows.
        app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).edit()
                .putString("selectedLanguage", "en").putBoolean("isIntroFinished", true).commit();
        Host.grantMediaPermissions();
        return startApp();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent lastExternal() {
        // Throws when nothing has been opened outside the app yet.
        return host.external.get(host.external.size() - 1);
    }

    protected static String text(Activity activity, int id) {
        // Looks in the activity, not in the front window, so the text of a view inside a dialog
        // cannot be read this way.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
