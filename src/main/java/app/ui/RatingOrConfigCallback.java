package app.ui;

import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.CustomRatingBar;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;

/**
 * One object serves three callback interfaces. kind only matters to onChange. owner, primary and
 * secondary change meaning per interface, and a wrong type throws ClassCastException on the cast.
 */
public final class RatingOrConfigCallback implements CustomRatingBar.OnRatingChangeListener,
        SynchronizationGuard.CriticalSection, Continuation {
    public final int kind;
    public final Object owner;
    public final Object primary;
    public final Object secondary;

    public RatingOrConfigCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    @Override
    public final Object execute() {
        // Passes the fields through as scheduler, transport context and event.
        return DefaultScheduler.b((DefaultScheduler) this.owner, (TransportContext) this.primary, (EventInternal) this.secondary);
    }

    @Override
    public final void onChange(com.normerex.hdvideoplayer.mp4player.utils.CustomRatingBar customRatingBar, int oldRating, int newRating) {
        // Kind 0 casts owner to FolderVideoActivity; any other kind casts it to New_MainActivity.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                FolderVideoActivity resourceId = (FolderVideoActivity) this.owner;
                CustomRatingBar scaleFactor = (CustomRatingBar) this.primary;
                TextView resources = (TextView) this.secondary;
                float scale;
                // Ratings of 3 or less show the feedback text and above 3 show rate_us; for
                // example 3 shows feedback and 4 shows rate_us. A zero rating also calls
                // setCount(1) on the bar.
                resourceId.rating = scale = (float) newRating;
                float factor = scale;
                if (factor <= (float) 3.0) {
                    if (factor == (float) 0.0)
                        scaleFactor.setCount(1);
                    String getString = resourceId.getResources().getString(R.string.feedback);
                    resources.setText(getString);
                } else {
                    String getString = resourceId.getResources().getString(R.string.rate_us);
                    resources.setText(getString);
                }
                return;
            }
            default: {
                New_MainActivity resourceId = (New_MainActivity) this.owner;
                CustomRatingBar scaleFactor = (CustomRatingBar) this.primary;
                TextView resources = (TextView) this.secondary;
                float scale;
                resourceId.rating = scale = (float) newRating;
                float factor = scale;
                if (factor <= (float) 3.0) {
                    if (factor == (float) 0.0)
                        scaleFactor.setCount(1);
                    String getString = resourceId.getResources().getString(R.string.feedback);
                    resources.setText(getString);
                } else {
                    String getString = resourceId.getResources().getString(R.string.rate_us);
                    resources.setText(getString);
                }
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        // The task argument is ignored. Only the token task (primary) and the installation ID task
        // (secondary) are checked, token first, so when both fail only the token error is
        // reported.
        d8.n_2 client = (d8.n_2) this.owner;
        Task task3 = (Task) this.primary;
        Task task2 = (Task) this.secondary;
        HttpURLConnection httpUrlConnection = null;
        int[] values = d8.n_2.p;
        if (!task3.isSuccessful()) {
            Exception exception = task3.getException();
            return Tasks.forException(new c8.b_2("Firebase Installations failed to get installation auth token for config update listener connection.", exception));
        }
        if (!task2.isSuccessful()) {
            Exception exception = task2.getException();
            return Tasks.forException(new c8.b_2("Firebase Installations failed to get installation ID for config update listener connection.", exception));
        } else {
            URL url = null;
            try {
                try {
                    String below = client.l;
                    p6.g_2 app = client.h;
                    app.a();
                    String applicationId = app.c.b;
                    // The project id becomes group 1 of d8.n_2.q. Without a match it is null, and
                    // String.format writes "null" into the URL path.
                    Matcher matcher1 = d8.n_2.q.matcher(applicationId);
                    if (matcher1.matches()) {
                        applicationId = matcher1.group(1);
                    } else {
                        applicationId = null;
                    }
                    Object[] objArr = new Object[]{applicationId, below};
                    String lower = String.format("https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations", objArr);
                    url = new URL(lower);
                } catch (MalformedURLException exception) {
                }
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                String token = ((u7.a_2) task3.getResult()).a;
                String installationId = (String) task2.getResult();
                // An IOException from opening the connection or from client.i becomes a failed
                // task wrapping it.
                client.i(httpUrlConnection, installationId, token);
            } catch (IOException exception) {
                return Tasks.forException(new c8.b_2("Failed to open HTTP stream connection", exception));
            }
            return Tasks.forResult(httpUrlConnection);
        }
    }

}
