package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan-completion callback. Nothing follows a scan; the variant only tells the callers apart.
 */
public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int variant;

    public MediaScanCompletionListener(int variant) {
            this.variant = variant;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
