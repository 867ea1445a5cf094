package app.ui;

/**
 * A click changes nothing.
 */
public final class FolderClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View view) {
    }
}
