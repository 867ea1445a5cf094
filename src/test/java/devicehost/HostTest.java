package devicehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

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

/**
 * Tests start where a user starts: the launcher activity, with the device stand-ins in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class HostTest {
    public static final File TINY_MP4 = new File("../shared/media/tiny.mp4");
    protected Host host;

    @Before
    public void installDevice() {
        host = new Host();
        Host.installDevice();
    }

    /** Ends every activity left, as the system would, so no subscriber outlives its test. */
    @After
    public void closeActivities() {
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A video on the shared storage, a copy of the 2 s sample. */
    protected static File video(String relativePath) throws IOException {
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
        app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).edit()
                .putString("selectedLanguage", "en").putBoolean("isIntroFinished", true).commit();
        Host.grantMediaPermissions();
        return startApp();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device refuses audio focus to the activities created from now on, as during a call. */
    protected static void refuseAudioFocus() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                        .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Audio focus is granted again, as after the call. */
    protected static void grantAudioFocus(Activity activity) {
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    protected Intent lastExternal() {
        return host.external.get(host.external.size() - 1);
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
