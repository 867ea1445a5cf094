/*
 * Keeps app-wide state in static fields behind a single INSTANCE, each with a getter and a setter:
 * the source file, target file and list position of a rename, a selected language position, a
 * language list and a request code. Because every field is static, a value set through INSTANCE is
 * seen by all callers until it is set again. It also resolves a string resource in the language
 * tag saved under "selectedLanguage", and maps a video file's absolute path to its MediaStore row
 * id and content URI.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.normerex.hdvideoplayer.mp4player.Model_Class.CountryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import nullcheck.NullChecks;

public final class AppUtilsKt {
    /**
     * Stays null until setMFromFile or setMToFile is called, and the matching getters fail rather
     * than return null, so a rename flow must set both before reading them.
     */
    public static File mFromFile;

    public static File mToFile;
    private static int renamePosition;

    public static final AppUtilsKt INSTANCE = new AppUtilsKt();
    /**
     * Starts at -1, which is outside any list index, until setMSelectedPos stores a position.
     */
    private static int mSelectedPos = -1;
    /**
     * Twelve entries built once in an instance initializer. The last argument of each is an ISO
     * language code such as "hi" or "ur", with "in" for Indonesian, the older code that Java's
     * Locale also uses.
     */
    private static ArrayList<CountryModel> mCountryList = new ArrayList<CountryModel>() {
        {
            add(new CountryModel("A", "English", "English", "en"));
            add(new CountryModel("अ", "Hindi", "हिन्दी", "hi"));
            add(new CountryModel("أَلِف", "Arabic", "عربي", "ar"));
            add(new CountryModel("ক", "Bengali", "বাংলা", "bn"));
            add(new CountryModel("诶", "Chinese", "中国人", "zh"));
            add(new CountryModel("a", "French", "Français", "fr"));
            add(new CountryModel("a", "Indonesian", "Indonesia", "in"));
            add(new CountryModel("あ", "Japanese", "日本", "ja"));
            add(new CountryModel("á", "Portuguese", "Português", "pt"));
            add(new CountryModel("д", "Russian", "Русский", "ru"));
            add(new CountryModel("a", "Spanish", "Española", "es"));
            add(new CountryModel("اے", "Urdu", "اردو", "ur"));

        }
    };
    private static int RENAME_CODE = 2143;

    private AppUtilsKt() {
    }

    public final ArrayList<CountryModel> getMCountryList() {
        return mCountryList;
    }

    public final File getMFromFile() {
        File file = mFromFile;
        if (file != null) {
            return file;
        }
        NullChecks.fail("mFromFile");
        // If fail returns, throw null raises a NullPointerException, so this getter never hands
        // back null.
        throw null;
    }

    public final int getMSelectedPos() {
        return mSelectedPos;
    }

    public final File getMToFile() {
        File file = mToFile;
        if (file != null) {
            return file;
        }
        NullChecks.fail("mToFile");
        throw null;
    }

    public final int getRENAME_CODE() {
        return RENAME_CODE;
    }

    public final int getRenamePosition() {
        return renamePosition;
    }

    public final String getResStringLanguage(Context context, int id) {
        // Falls back to "en" when the saved value is empty or reading it throws, so the tag used
        // below is never empty.
        String selectedLangTag = "en";
        NullChecks.checkParameter(context, "context");
        try {
            String savedLangTag = Glob.getInstance().Getstring(context, "selectedLanguage");
            NullChecks.checkExpression(savedLangTag, "getInstance().Getstring(…text, \"selectedLanguage\")");
            if (!(savedLangTag.length() == 0)) {
                selectedLangTag = savedLangTag;
            }
        } catch (Exception unused) {
        }
        if (!(selectedLangTag.length() == 0)) {
            // Temporarily apply the selected locale, then restore the previous one
            Resources res = context.getResources();
            NullChecks.checkExpression(res, "context.resources");
            Configuration conf = res.getConfiguration();
            NullChecks.checkExpression(conf, "res.configuration");
            Locale savedLocale = conf.locale;
            NullChecks.checkExpression(savedLocale, "conf.locale");
            Configuration newConf = context.getResources().getConfiguration();
            NullChecks.checkExpression(newConf, "context.resources.configuration");
            newConf.locale = new Locale(selectedLangTag);
            // A separate Resources object, built from the app's assets and the configuration
            // holding the chosen locale, resolves the id. For example, tag "hi" yields the Hindi
            // value of the string when a Hindi resource exists.
            String res2 = new Resources(context.getAssets(), new DisplayMetrics(), newConf).getString(id);
            conf.locale = savedLocale;
            // Writes the configuration, with its saved locale put back, to the app's Resources,
            // which is where conf was read from.
            res.updateConfiguration(conf, null);
            return res2;
        }
        String string = context.getResources().getString(id);
        NullChecks.checkExpression(string, "{\n            context.re…s.getString(id)\n        }");
        return string;
    }

    public final long getVideoFilePathToMediaID(Context context, File videoPath) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(videoPath, "videoPath");
        long id = 0;
        // Looks up the row whose _data column equals the file's absolute path. The id stays 0 when
        // the cursor is null, when it has no row, or when reading the column throws, and the
        // cursor is closed in each of these cases.
        Cursor cur = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{videoPath.getAbsolutePath()}, null);
        if (cur != null && cur.moveToFirst()) {
            try {
                id = cur.getLong(cur.getColumnIndex(BaseColumns._ID));
            } catch (Exception ignored) {
            }
        }
        if (cur != null) {
            cur.close();
        }
        return id;
    }

    public final Uri getVideoUriFromFS(Context context, File file) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(file, "file");
        long id = getVideoFilePathToMediaID(context, file);
        // Appends the id as the last path segment, e.g. id 42 gives the external video content URI
        // followed by /42; a file with no matching row gives id 0.
        Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        NullChecks.checkExpression(withAppendedId, "withAppendedId(MediaStor…EXTERNAL_CONTENT_URI, id)");
        return withAppendedId;
    }

    public final void setMCountryList(ArrayList<CountryModel> countryModelArrayList) {
        mCountryList = countryModelArrayList;
    }

    public final void setMFromFile(File file) {
        mFromFile = file;
    }

    public final void setMSelectedPos(int i) {
        mSelectedPos = i;
    }

    public final void setMToFile(File file) {
        mToFile = file;
    }

    public final void setRENAME_CODE(int i) {
        RENAME_CODE = i;
    }

    public final void setRenamePosition(int i) {
        renamePosition = i;
    }
}
