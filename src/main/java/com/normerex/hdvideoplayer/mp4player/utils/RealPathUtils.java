/*
 * Tries a file URI first, then a document URI chosen by its authority, then any content URI
 * through the DATA column. Document ids are split at the first colon into a type and an id.
 * External storage builds a path under the primary volume, downloads accept only a "raw" id, and
 * media looks the id up in the external files table.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a URI another app handed over: a file URI, a document of the shared
 * storage, downloads or media providers, or a media content URI.
 */
public final class RealPathUtils {
    private RealPathUtils() {
    }

    /** The file path, or null when the URI leads to no file. */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Limit 2 keeps any later colons in the second part, e.g. "primary:Movies/a:b.mp4"
            // gives "primary" and "Movies/a:b.mp4".
            String[] parts = documentId.split(":", 2);
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // split always returns at least one element, so parts[0] exists, and the
                    // length check guards parts[1]; "primary:Movies/a.mp4" gives the storage root
                    // plus "/Movies/a.mp4", and other volumes give null.
                    return "primary".equalsIgnoreCase(parts[0]) && parts.length == 2
                            ? Environment.getExternalStorageDirectory() + "/" + parts[1] : null;
                case "com.android.providers.downloads.documents":
                    // A "raw" downloads id already holds the absolute path after the colon.
                    return "raw".equals(parts[0]) && parts.length == 2 ? parts[1] : null;
                case "com.android.providers.media.documents":
                    // The id is matched against _ID in the external files table, so image, audio
                    // and video documents all resolve through one query.
                    return parts.length == 2 ? queryData(context, MediaStore.Files.getContentUri("external"),
                            MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]}) : null;
                default:
                    return null;
            }
        }
        if ("content".equals(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the DATA column is requested, so getString(0) reads it; try-with-resources closes
        // the cursor, a null cursor falls through to null, and query failures are logged before
        // returning null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
