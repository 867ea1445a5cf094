/*
 * Removes a file's media-store row once a media scan of that path finishes, using the URI the
 * scanner reports.
 */
package app.fragments;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ContentResolver resolver;

    public MediaScanDeleteListener(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The path argument is unused; deletion uses only the reported URI with no selection, so
        // it targets that one row.
        this.resolver.delete(uri, null, null);
    }
}
