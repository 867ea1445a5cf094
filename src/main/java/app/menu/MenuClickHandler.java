/*
 * Implements the all-videos menu. Delete and rename both look the video up by position and open a
 * dialog whose listeners do the work. From API 30, delete resolves the file path to a MediaStore
 * content URI and hands it to the main screen; below that it shows the app's confirm dialog. The
 * cancel buttons of both dialogs use DialogActionListener code 3.
 */
package app.menu;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.util.ArrayList;

import app.ui.DeleteOrOpenClickListener;
import app.ui.DialogActionListener;
import app.ui.MainPagerAdapter;
import app.ui.RenameClickListener;

/**
 * Delete and rename for the all-videos list; position indexes GetDataUtil.mAllVideoDataList.
 */
public final class MenuClickHandler implements MenuItemClick {
    /**
     * Declared as Object even though the constructor only takes a MainPagerAdapter, so each method
     * casts it back.
     */
    public final Object pagerAdapter;
    public final int kind;

    public MenuClickHandler(MainPagerAdapter pagerAdapter, int kind) {
        this.pagerAdapter = pagerAdapter;
        this.kind = kind;
    }

    /**
     * From API 30 the system asks the user to confirm the delete; below that the app's own dialog
     * does.
     */
    @Override
    public final void deleteFile(int position) {
        New_MainActivity activity = ((MainPagerAdapter) pagerAdapter).mainActivity;
        VideoData video = GetDataUtil.mAllVideoDataList.get(position);
        if (Build.VERSION.SDK_INT >= 30) {
            // The file path is matched against the DATA column to find the row id, and
            // try-with-resources closes the cursor.
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{video.getData()}, null)) {
                // If no row matches, the delete does nothing and shows nothing.
                if (cursor != null && cursor.moveToFirst()) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    // Appending the id string to the collection URI gives the row's content URI.
                    // For example, id 42 becomes .../external/video/media/42.
                    uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
                    activity.requestDeleteVideo(activity, video, position, uris);
                }
            }
            // Returning here keeps the pre-30 dialog from also being shown.
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_delete_video);
        // The dialog is not cancelable, so only Cancel or Confirm closes it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.txtDialogCancel).setOnClickListener(new DialogActionListener(dialog, 3));
        // Confirm goes through DeleteOrOpenClickListener, which receives this handler, the
        // position and the dialog.
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new DeleteOrOpenClickListener(this, position, dialog));
        dialog.show();
    }

    /**
     * The dialog starts with the name without its extension; RenameClickListener keeps the
     * extension.
     */
    @Override
    public final void renameFile(int position) {
        New_MainActivity activity = ((MainPagerAdapter) pagerAdapter).mainActivity;
        File file = new File(GetDataUtil.mAllVideoDataList.get(position).getData());
        String name = file.getName();
        // The check lastIndexOf > 0 keeps dot-leading names whole: "clip.mp4" gives "clip",
        // ".nomedia" stays ".nomedia", and "a.b.mp4" gives "a.b".
        String nameWithoutExtension = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_rename);
        EditText input = dialog.findViewById(R.id.txtRename);
        input.setText(nameWithoutExtension);
        // Places the cursor at the end of the prefilled text.
        input.setSelection(nameWithoutExtension.length());
        dialog.findViewById(R.id.txtDialogCancel).setOnClickListener(new DialogActionListener(dialog, 3));
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new RenameClickListener(this, input, nameWithoutExtension, file, dialog, position));
        dialog.show();
    }
}
