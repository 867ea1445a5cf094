/*
 * Makes each ImageView added as a direct child of the watched ViewGroup keep its aspect ratio
 * through setAdjustViewBounds(true); other child types and removals are ignored.
 */
package app.ui;

public final class ImageAdjustListener implements android.view.ViewGroup.OnHierarchyChangeListener {
    @Override
    public final void onChildViewAdded(android.view.View view, android.view.View view2) {
        if (view2 instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view2).setAdjustViewBounds(true);
        }
    }

    @Override
    public final void onChildViewRemoved(android.view.View view, android.view.View view2) {
    }
}
