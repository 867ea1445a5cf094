/*
 * Plays the system's part for the app under Robolectric: device conditions, user grants and taps,
 * and the activity stack. The static methods set conditions (storage, media providers, fake
 * decoders, permissions, audio focus, installed packages) and must run before launch. An instance
 * keeps a stack of Screens; launch pushes the first one. settle drains the main looper, pushes the
 * app's own activity starts, records all other intents in external, and pops a finishing top while
 * returning its result. The user actions act on the front window and then call idle, which moves
 * the clock in slices with a settle after each. front, view, texts and screenshot read the current
 * activity or its last shown dialog.
 */
package devicehost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host's part under Robolectric: the device stand-ins, the user's permission grants and taps,
 * and the system's activity stack (starting the app's activities, delivering their results).
 */
public final class Host {
    /**
     * Activity starts aimed at this package are run on the stack; starts aimed anywhere else only
     * land in external.
     */
    public static final String PACKAGE = "com.normerex.hdvideoplayer.mp4player";

    /**
     * One stack entry. The starting intent and request code are kept so that finishTop can hand a
     * result back to the activity below; -1 means it was started without asking for a result.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * Used as a stack: push and peek work on the head, which is always the activity in front.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** Intents for other apps or the system (share sheets, store pages, settings, pickers). */
    public final List<Intent> external = new ArrayList<>();

    /** Mounted shared storage, its media library and documents, and a video and an audio decoder. */
    public static void installDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the public directories at the storage root, so lookups such as Movies resolve
        // into the same tree that putFile writes to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // "media" is the MediaStore authority, so the app's media queries go to
        // MediaLibraryProvider.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        Robolectric.setupContentProvider(StorageDocumentsProvider.class, StorageDocumentsProvider.AUTHORITY);
        addDecoder("fake.video.avc", MediaFormat.MIMETYPE_VIDEO_AVC, true);
        addDecoder("fake.audio.aac", MediaFormat.MIMETYPE_AUDIO_AAC, false);
        // ExoPlayer's MediaCodecUtil caches the decoder lists it has seen; clearing the cache
        // makes it see the two decoders just added.
        MediaCodecUtil.clearDecoderInfoCache();
        // Runs last, once storage and the system providers are in place for the app's providers to
        // use.
        installAppProviders();
    }

    /** The app's own providers, which the system creates when the app's process starts. */
    private static void installAppProviders() {
        try {
            // Reads the providers that the package declares, builds each class by reflection and
            // creates it with its ProviderInfo so its authority resolves. A missing class or an
            // unknown package stops the setup with IllegalStateException.
            for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(PACKAGE, PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addDecoder(String name, String mime, boolean video) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false);
        // Only the video decoder lists a color format and an AVC High profile at level 5.1; the
        // audio decoder gets just its MIME type.
        if (video) {
            capabilities.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                    .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{profileLevel()});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
        // The codec copies each input buffer to its output unchanged, so decoding succeeds without
        // producing real frames.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(10_000, 10_000, (in, out) -> out.put(in)));
    }

    private static MediaCodecInfo.CodecProfileLevel profileLevel() {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        return level;
    }

    /** A device condition applied to every activity created from now on. */
    public static void onEveryNewActivity(Consumer<Activity> condition) {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { condition.accept(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** The device refuses audio focus from now on, as during a call. */
    public static void refuseAudioFocus() {
        // Set on each new activity's AudioManager when it is created, so it holds from that
        // activity's first focus request on.
        onEveryNewActivity(activity -> shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED));
    }

    /** The device has no network from now on. */
    public static void goOffline() {
        onEveryNewActivity(activity -> shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null));
    }

    /** Audio focus is granted again, as after the call. */
    public static void grantAudioFocus(Activity activity) {
        // Acts on the given activity only; activities created later still receive the refusal that
        // refuseAudioFocus registered.
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /** The user allows the media and notification permissions. */
    public static void grantMediaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The user installs another app. */
    public static void installPackage(String packageName) {
        // Only the name is set, which is enough for lookups of the package by name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Copies a file onto the emulated shared storage, at a path relative to its root. */
    public static File putFile(String relativePath, File source) throws IOException {
        File target = new File(Environment.getExternalStorageDirectory(), relativePath);
        target.getParentFile().mkdirs();
        // Files.copy without options throws when the target already exists, so putting the same
        // path twice fails.
        Files.copy(source.toPath(), target.toPath());
        return target;
    }

    public Activity launch(Intent intent) {
        // -1 marks the launcher activity as started without a request for a result, so finishing
        // it returns nothing.
        push(intent, -1);
        return settle();
    }

    public Activity current() {
        // Null once the last activity has finished and been popped.
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The old top is paused and stopped before the new one is set up, so only one
                // activity is ever resumed.
                stack.peek().controller.pause().stop();
            }
            // setup() takes the activity through create, start and resume until it is visible, so
            // it is on screen when push returns.
            stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due now, then starts, finishes and returns to activities as the system would. */
    public Activity settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (stack.isEmpty()) {
                return null;
            }
            Screen top = stack.peek();
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            // Each call takes the most recent start, so the list fills newest first; the reverse
            // below restores the order of starting. Plain starts appear here too, with request
            // code -1.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top.controller.get()).getNextStartedActivityForResult()) != null; ) {
                started.add(next);
            }
            // Both lists record each start, so this one is emptied as well, keeping starts already
            // handled from coming back in a later round.
            while (shadowOf(top.controller.get()).getNextStartedActivity() != null) {
                // the same starts, already taken above
            }
            Collections.reverse(started);
            boolean changed = false;
            for (ShadowActivity.IntentForResult start : started) {
                // Only explicit intents for the app's own package are run; implicit intents and
                // other packages are recorded but never started.
                if (start.intent.getComponent() != null && PACKAGE.equals(start.intent.getComponent().getPackageName())) {
                    push(start.intent, start.requestCode);
                    changed = true;
                } else {
                    external.add(start.intent);
                }
            }
            if (!changed && top.controller.get().isFinishing()) {
                finishTop();
                changed = true;
            }
            if (!changed) {
                return current();
            }
        }
        throw new IllegalStateException("The activities do not settle");
    }

    private void finishTop() {
        // The result code and data are read from the shadow, where the activity's setResult call
        // left them.
        Screen finished = stack.pop();
        ShadowActivity shadow = shadowOf(finished.controller.get());
        finished.controller.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        Screen below = stack.peek();
        // Only an activity started for a result reports back, with the intent that started it, so
        // the one below can match its request code.
        if (finished.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(finished.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        // restart() runs onRestart and onStart, and resume() brings the activity below back to the
        // front.
        below.controller.restart().resume();
    }

    /** Advances the clock by ms, in small steps that give background threads time to run. */
    public Activity idle(long ms) {
        for (long done = 0; done < ms; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return settle();
    }

    /** Lets ms pass with the screen drawn every frame, so scrolling views (a drawer) move on. */
    public Activity drawFrames(long ms) {
        // One frame per 16 ms. Each frame draws the decor into a new bitmap of the window's size,
        // so the window must already be laid out with a nonzero size.
        for (long done = 0; done < ms; done += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View decor = current().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        return settle();
    }

    /** The window in front: the last dialog the current activity shows, or the activity. */
    public View front() {
        View front = current().getWindow().getDecorView();
        // The loop keeps the last dialog that is still showing and belongs to the current
        // activity. Dismissed dialogs and dialogs of activities further down are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Dialogs often hold a theme wrapper around the activity, so wrappers are peeled off
            // until an Activity, or a context that is not a wrapper, is reached.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == current()) {
                front = dialog.getWindow().getDecorView();
            }
        }
        return front;
    }

    public static int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", PACKAGE);
        // getIdentifier gives 0 for an unknown name, and failing here names the id instead of
        // letting the lookup find nothing.
        if (id == 0) {
            throw new IllegalArgumentException("No view id " + name);
        }
        return id;
    }

    public View view(String idName) {
        // Searched in the front window only, so the activity's views cannot be found while one of
        // its dialogs is showing.
        View view = front().findViewById(id(idName));
        if (view == null) {
            throw new IllegalStateException("No view " + idName + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    /** A tap: tap animations take 200 ms, so the clock moves on before the activities settle. */
    public Activity click(View view) {
        view.performClick();
        return idle(300);
    }

    public Activity click(String idName) {
        return click(view(idName));
    }

    /** A tap on the shown text, for rows that have no id. */
    public Activity clickText(String text) {
        return click(findText(front(), text));
    }

    /**
     * Depth first; the first shown TextView whose whole text equals the argument, case included,
     * is returned. Buttons are TextViews, so their labels match too. Null means no match anywhere.
     */
    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on a list row, or on the view childIdName inside it when given. */
    public Activity clickItem(String listIdName, int position, String childIdName) {
        return clickItem((RecyclerView) view(listIdName), position, childIdName);
    }

    public Activity clickItem(RecyclerView list, int position, String childIdName) {
        // Measuring and laying out at the list's current size makes the RecyclerView bind its
        // visible rows. A position outside the laid-out rows has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return click(childIdName == null ? row : row.findViewById(id(childIdName)));
    }

    /** Picks an item of the popup menu on screen. */
    public Activity menu(String itemIdName) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item found by id, as the tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id(itemIdName)));
        return idle(300);
    }

    /**
     * A pull-down gesture on a SwipeRefreshLayout. Robolectric does not run the view animation
     * that then settles the spinner: its frames request layouts, and its end tells the listener
     * if the layout is still refreshing. Both are done here.
     */
    public Activity pullDown(String idName) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(idName);
        long time = SystemClock.uptimeMillis();
        // The finger goes down at y 20, then moves in 15 steps of 40 px down to y 600 (40 ms
        // apart, in event time), and lifts at 700 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        layout.requestLayout();
        idle(300);
        if (layout.isRefreshing()) {
            // mListener is a private field of SwipeRefreshLayout, read by reflection; renaming it
            // in the library breaks this lookup.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        }
        // 1.5 s for the refresh that the listener started to load and show.
        return idle(1500);
    }

    public Activity back() {
        // Goes straight to the activity, so a dialog in front is not dismissed by this.
        current().onBackPressed();
        return idle(300);
    }

    /**
     * The user answers the system's consent screen for the last delete or write request the
     * activity sent, and the system reports the answer back.
     */
    public Activity answerConsent(boolean allow) {
        // The consent screen is the last IntentSender the current activity asked the system to
        // start.
        ShadowActivity.IntentSenderRequest request = shadowOf(current()).getLastIntentSenderRequest();
        if (allow) {
            PendingIntent pendingIntent = ((RoboIntentSender) request.intentSender).getPendingIntent();
            // Only an allowed request passes the PendingIntent's saved intent to
            // MediaLibraryProvider.confirm; a refusal leaves the provider untouched.
            MediaLibraryProvider.confirm(shadowOf(pendingIntent).getSavedIntent());
        }
        // The answer arrives as a result for the request's code, with no data, just as a consent
        // screen would return it.
        shadowOf(current()).callOnActivityResult(request.requestCode, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return idle(600);
    }

    /** The system screen the activity opened for a result returns one. */
    public Activity answerSystemScreen(int resultCode, Intent data) {
        // Takes the last outside intent off the list, so it is answered only once and no longer
        // printed; the list must not be empty.
        Intent request = external.remove(external.size() - 1);
        shadowOf(current()).receiveResult(request, resultCode, data);
        return idle(600);
    }

    /** Texts the user sees in the front window. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(front(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; the rest come out in view-tree order, parents before their
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity and, dimmed behind it, any dialog on top into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        // At least 1 x 1, so a window that has not been laid out still gives a bitmap instead of
        // failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View front = front();
        if (front != decor) {
            // Dims the activity with black at alpha 120, then centres the dialog on it: in a 360 x
            // 640 bitmap, a 300 x 200 dialog is drawn from (30, 220).
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((bitmap.getWidth() - front.getWidth()) / 2f, (bitmap.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        // Creates target/start before the first screenshot is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
