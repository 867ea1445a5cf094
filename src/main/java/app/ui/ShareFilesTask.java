/*
 * Shares the videos selected on the folder screen. activity.videoList holds indexes into
 * Constants.videoDataList. The task turns each indexed file path into a shareable URI off the main
 * thread, then passes all of them to AppUtils.shareMultipleFile once it is done.
 */
package app.ui;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public final class ShareFilesTask extends AsyncTask<Void, Void, Void> {

    public final FolderVideoActivity activity;
    /**
     * Filled in doInBackground and read in onPostExecute, which runs after it on the main thread.
     */
    public final ArrayList<Uri> sharedUris = new ArrayList<Uri>();

    public ShareFilesTask(FolderVideoActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onPreExecute() {

        super.onPreExecute();
        sharedUris.clear();
        // The selection is read in doInBackground, so only a missing one is replaced.
        if (activity.videoList == null) {
            activity.videoList = new ArrayList();
        }

    }

    @Override
    public final Void doInBackground(Void... voids) {
        try {
            File currentFile;
            // Example: a selection of [3, 7] produces URIs for the files at videoDataList entries
            // 3 and 7, in that order.
            for (int i = 0; i < activity.videoList.size(); i++) {

                currentFile = new File(Constants.videoDataList.get((Integer) activity.videoList.get(i)).getData());

                try {
                    // FileProvider gives a content URI that other apps can be granted access to.
                    // It throws when the path lies outside the provider's configured paths, and
                    // the plain file URI is used in that case.
                    sharedUris.add(FileProvider.getUriForFile(activity, "com.normerex.hdvideoplayer.mp4player.provider", currentFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    sharedUris.add(Uri.fromFile(currentFile));

                }

            }
        } catch (Exception e1) {
            // Any other failure, such as a bad index, ends the loop but keeps the URIs built so
            // far, and the share still runs with them.
            e1.printStackTrace();
        }
        return null;

    }

    @Override
    public final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);


        AppUtils.shareMultipleFile(activity, sharedUris);

    }


}
