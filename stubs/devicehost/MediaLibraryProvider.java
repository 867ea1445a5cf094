// Stand-in for the device's media library (the "media" provider of MediaStore), which Robolectric
// lacks. It answers MediaStore queries with rows built from the real files on the emulated external
// storage, and its inserts, updates and deletes act on those files. Registered by the start and the
// tests, never by the app's manifest.
package devicehost;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Files the app did not insert are not writable until the user confirms a write request, as on a
 * device with scoped storage: a change to one of them throws RecoverableSecurityException, whose
 * action is that request. A request returned by createDeleteRequest or createWriteRequest is
 * carried out by {@link #confirm(Intent)}, the user's "Allow".
 */
public final class MediaLibraryProvider extends ContentProvider {
    public static final String CREATE_DELETE_REQUEST = "create_delete_request";
    public static final String CREATE_WRITE_REQUEST = "create_write_request";
    private static final String EXTRA_URIS = "uris";
    private static final Set<String> COLUMNS = new HashSet<>(Arrays.asList("_data", "_display_name", "mime_type",
            "media_type", "_size", "duration", "date_modified", "date_added", "datetaken", "bucket_id",
            "bucket_display_name", "relative_path", "is_pending", "title", "description"));
    private static MediaLibraryProvider current;
    private SQLiteDatabase db;
    private int requestCount;

    @Override
    public boolean onCreate() {
        if (current != null) {
            current.db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER DEFAULT 0, _size INTEGER, duration INTEGER, date_modified INTEGER,"
                + " date_added INTEGER, datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT,"
                + " is_pending INTEGER DEFAULT 0, title TEXT, description TEXT, writable INTEGER DEFAULT 0)");
        current = this;
        return true;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** MIME type by file extension; null for files that are not media. */
    public static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.US);
        String extension = lower.substring(lower.lastIndexOf('.') + 1);
        switch (extension) {
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "mov": return "video/quicktime";
            case "avi": return "video/x-msvideo";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            default: return null;
        }
    }

    /** Brings the table in line with the files: new files get rows, gone files lose theirs. */
    private void sync() {
        List<File> files = new ArrayList<>();
        collect(root(), files);
        Set<String> paths = new HashSet<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            ContentValues values = describe(file);
            if (db.update("files", values, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert("files", null, values);
            }
        }
        try (Cursor cursor = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                if (!paths.contains(cursor.getString(0))) {
                    db.delete("files", "_data=?", new String[]{cursor.getString(0)});
                }
            }
        }
    }

    /** Regular files, leaving out hidden files and folders as the media scanner does. */
    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static ContentValues describe(File file) {
        ContentValues values = new ContentValues();
        String mime = mimeType(file.getName());
        File parent = file.getParentFile();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("mime_type", mime);
        values.put("media_type", mime == null ? 0 : mime.startsWith("video/") ? 3 : 1);
        values.put("_size", file.length());
        values.put("duration", "video/mp4".equals(mime) ? mp4DurationMs(file) : 0);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.US).hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("relative_path", root().toURI().relativize(parent.toURI()).getPath());
        return values;
    }

    /** Reads the duration from the movie header box (moov/mvhd) of an MP4 file. */
    static long mp4DurationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long position = 0;
            while (position + 8 <= end) {
                in.seek(position);
                long size = in.readInt() & 0xffffffffL;
                String type = readType(in);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - position;
                }
                if (type.equals("moov")) {
                    end = position + size;
                    position += header;
                } else if (type.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(version == 1 ? 3 + 16 : 3 + 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else {
                    position += Math.max(size, header);
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.US_ASCII);
    }

    /** The rows a URI names: a collection (file, video, images, downloads), or one row by id. */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String filter = "1";
        if (segments.contains("video")) {
            filter = "media_type=3";
        } else if (segments.contains("images")) {
            filter = "media_type=1";
        } else if (segments.contains("downloads")) {
            filter = "_data LIKE " + DatabaseUtils.sqlEscapeString(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/%");
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            filter += " AND _id=" + last;
        }
        return selection == null ? filter : filter + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A new file owned by the app, at _data or at relative_path/_display_name. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        File file = path != null ? new File(path)
                : new File(new File(root(), values.getAsString("relative_path")), values.getAsString("_display_name"));
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        ContentValues row = describe(file);
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key) && !key.equals("_data") && !key.equals("relative_path")) {
                row.put(key, values.getAsString(key));
            }
        }
        row.put("writable", 1);
        db.delete("files", "_data=?", new String[]{file.getAbsolutePath()});
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    /** Renames the file when _display_name changes; other known columns are stored. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        sync();
        List<Long> rows = writableRows(uri, selection, selectionArgs);
        for (long id : rows) {
            ContentValues change = new ContentValues();
            for (String key : values.keySet()) {
                if (COLUMNS.contains(key)) {
                    change.put(key, values.getAsString(key));
                }
            }
            String newName = values.getAsString("_display_name");
            if (newName != null) {
                File file = new File(pathOf(id));
                File renamed = new File(file.getParentFile(), newName);
                if (!renamed.equals(file) && !file.renameTo(renamed)) {
                    throw new IllegalStateException("Cannot rename " + file + " to " + renamed);
                }
                change.put("_data", renamed.getAbsolutePath());
            }
            db.update("files", change, "_id=" + id, null);
        }
        return rows.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        List<Long> rows = writableRows(uri, selection, selectionArgs);
        for (long id : rows) {
            deleteRow(id);
        }
        return rows.size();
    }

    private void deleteRow(long id) {
        new File(pathOf(id)).delete();
        db.delete("files", "_id=" + id, null);
    }

    private String pathOf(long id) {
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id=" + id, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Ids of the matched rows. A row the app may not write stops the whole change with the
     * exception that carries the consent request for it.
     */
    private List<Long> writableRows(Uri uri, String selection, String[] selectionArgs) {
        List<Long> rows = new ArrayList<>();
        try (Cursor cursor = db.query("files", new String[]{"_id", "writable"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getInt(1) == 0) {
                    String message = getContext().getPackageName() + " has no write access to " + uri;
                    PendingIntent request = request(CREATE_WRITE_REQUEST, new ArrayList<>(Collections.singletonList(
                            ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), cursor.getLong(0)))));
                    throw new RecoverableSecurityException(new SecurityException(message), message,
                            new RemoteAction(Icon.createWithResource(getContext(), android.R.drawable.ic_dialog_alert), "Allow", message, request));
                }
                rows.add(cursor.getLong(0));
            }
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        sync();
        if (mode.contains("w")) {
            writableRows(uri, null, null);
        }
        String path = pathOf(ContentUris.parseId(uri));
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * MediaStore.createDeleteRequest and createWriteRequest: the answer is a request for the
     * user's consent, carried out by confirm.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!CREATE_DELETE_REQUEST.equals(method) && !CREATE_WRITE_REQUEST.equals(method)) {
            return null;
        }
        ClipData clipData = extras.getParcelable("clip_data");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clipData.getItemCount(); i++) {
            uris.add(clipData.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        result.putParcelable("result", request(method, uris));
        return result;
    }

    private PendingIntent request(String method, ArrayList<Uri> uris) {
        Intent request = new Intent(method).putParcelableArrayListExtra(EXTRA_URIS, uris);
        return PendingIntent.getActivity(getContext(), ++requestCount, request, PendingIntent.FLAG_IMMUTABLE);
    }

    /** The user allows the request: its files are deleted, or become writable for the app. */
    public static void confirm(Intent request) {
        for (Uri uri : request.<Uri>getParcelableArrayListExtra(EXTRA_URIS)) {
            long id = ContentUris.parseId(uri);
            if (CREATE_DELETE_REQUEST.equals(request.getAction())) {
                current.deleteRow(id);
            } else {
                current.db.execSQL("UPDATE files SET writable=1 WHERE _id=?", new Object[]{id});
            }
        }
    }
}
