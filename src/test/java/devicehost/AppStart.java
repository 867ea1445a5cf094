/*
 * Runs the app once under Robolectric and records each screen, driven by system properties rather
 * than asserts. start() first sets up the device through Host's static methods, copies the
 * optional folders onto storage, grants permissions and launches. It then moves the clock 21 s and
 * plays each step of -Dsteps. Each step goes through run(), which maps the step's name onto a Host
 * action and returns the activity left in front. show() prints that activity's texts and any
 * outside intents, then saves a numbered screenshot. One Host instance carries the activity stack
 * and the outside intents from step to step.
 */
package devicehost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.Locale;

/**
 * Starts the app under Robolectric as a device would: the files in -Dvideos=DIR are copied onto the
 * shared storage under Movies/ (each subfolder a folder of videos), those in -Dstatuses=DIR into
 * WhatsApp's status folder, the permissions are granted, the
 * launcher activity starts and the clock passes the splash. Each screen is printed with its texts
 * and saved as target/start/NN.png. -Dsteps="click:id;item:list:0;..." then plays the user's taps
 * (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    /**
     * One Host for the whole run, since each step acts on the activity stack and the outside
     * intents the earlier steps left behind.
     */
    private final Host host = new Host();
    /**
     * Number of the next screenshot; show() increments it only when an activity exists, so the
     * files run 00.png, 01.png and so on without gaps.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        // Has to come first: it mounts the storage that copyTree writes to and registers the
        // providers the launch needs.
        Host.installDevice();
        // Native graphics looks up its java.nio classes once, here on the main thread, not racing on an
        // image loader's thread.
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // An unset property makes copyTree return at once, so both folders are optional.
        copyTree(System.getProperty("videos"), "Movies");
        copyTree(System.getProperty("statuses"), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        Host.grantMediaPermissions();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE);
        show("start", host.launch(launcher));
        // Host.idle moves these 21 s in 10 ms slices, settling the activities after each one, so
        // the splash's timed move to the next screen happens.
        show("after the splash", host.idle(21_000));
        // The default is empty, which splits into one blank step that the trim test skips.
        // "click:play; wait:500" gives "click:play" and " wait:500"; after trimming, the second is
        // split at its first colon only, into ["wait", "500"].
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                show(step.trim(), run(step.trim().split(":", 2)));
            }
        }
    }

    /**
     * step[0] names the action and step[1] holds the rest, which is split again on every colon for
     * steps with several fields. "item:list:3:more" gives the argument "list:3:more" and parts
     * ["list", "3", "more"], so it taps the view "more" in row 3 of "list".
     */
    private Activity run(String[] step) {
        // A step with no colon, such as "back", has no second element and gets an empty argument.
        String argument = step.length > 1 ? step[1] : "";
        String[] parts = argument.split(":");
        switch (step[0]) {
            case "click": return host.click(argument);
            case "text": return host.clickText(argument);
            case "item": return host.clickItem(parts[0], Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : null);
            case "menu": return host.menu(argument);
            // The text is everything after the first field and its colon, so it may itself hold
            // colons: "type:search:a:b" puts "a:b" into the view "search".
            case "type":
                ((android.widget.TextView) host.view(parts[0])).setText(argument.substring(parts[0].length() + 1));
                return host.idle(300);
            case "page":
                ((androidx.viewpager.widget.ViewPager) host.view(parts[0])).setCurrentItem(Integer.parseInt(parts[1]));
                return host.idle(300);
            case "back": return host.back();
            case "wait": return host.idle(Long.parseLong(argument));
            case "allow": return host.answerConsent(true);
            // refuseAudioFocus only affects activities created afterwards, so nothing changes on
            // screen and no time passes.
            case "nofocus":
                Host.refuseAudioFocus();
                return host.current();
            case "install":
                Host.installPackage(argument);
                return host.settle();
            // Answers the last outside intent, the folder picker, with the folder it was opened
            // on. A trailing "/" is cut from the document id before the tree URI is built on
            // StorageDocumentsProvider.AUTHORITY. answerSystemScreen then removes that same intent
            // from host.external.
            case "pickfolder": {
                Uri initial = host.external.get(host.external.size() - 1).getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                String folder = DocumentsContract.getDocumentId(initial).replaceAll("/$", "");
                return host.answerSystemScreen(Activity.RESULT_OK,
                        new Intent().setData(DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, folder)));
            }
            // A misspelled step stops the whole run here rather than being skipped.
            default: throw new IllegalArgumentException("Unknown step " + step[0]);
        }
    }

    /** Copies every file under the folder into target, keeping its subfolders. */
    private static void copyTree(String sourcePath, String target) throws IOException {
        if (sourcePath == null) {
            return;
        }
        Path source = new File(sourcePath).getAbsoluteFile().toPath();
        List<Path> files;
        // Files.walk also lists directories, so only regular files are kept; putFile recreates
        // their folders. The stream is closed by the try before any copying starts.
        try (Stream<Path> walk = Files.walk(source)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            // With source /x, the file /x/Holiday/a.mp4 lands at Movies/Holiday/a.mp4 on the
            // storage root.
            Host.putFile(target + "/" + source.relativize(file), file.toFile());
        }
    }

    private void show(String step, Activity activity) throws IOException {
        String name = activity == null ? "(no activity)" : activity.getClass().getSimpleName();
        System.out.println("== " + step + " -> " + name);
        // An empty stack prints only the header, takes no screenshot and leaves shot as it was.
        if (activity == null) {
            return;
        }
        System.out.println("   texts: " + host.texts());
        // host.external keeps every outside intent of the run, so each screen prints the earlier
        // ones again.
        for (Intent intent : host.external) {
            System.out.println("   opened outside the app: " + intent);
        }
        // Locale.US keeps the digits ASCII; %02d pads to two digits, and from 100 on the names
        // grow to three.
        File file = new File("target/start", String.format(Locale.US, "%02d.png", shot++));
        host.screenshot(file);
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
