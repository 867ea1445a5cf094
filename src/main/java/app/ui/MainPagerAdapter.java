/*
 * Two-page adapter for the main screen's ViewPager that manages its own fragment transactions:
 * page 0 is a FolderFragment and page 1 is a VideoListFragment. instantiateItem and destroyItem
 * only queue attach, add and detach steps on one shared pending transaction, and finishUpdate
 * commits it at the end of each pager update. Fragments are tagged from the container ID and the
 * position, so a later instantiateItem finds and reattaches them instead of building new ones.
 * setPrimaryItem tracks the page being shown and moves menu visibility and the user-visible hint
 * between pages.
 */
package app.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;

import app.callbacks.FragmentResultCallback;
import app.menu.MenuClickHandler;

public final class MainPagerAdapter extends PagerAdapter {
    public final New_MainActivity mainActivity;
    public final FragmentManager fragmentManager;
    /**
     * Pending transaction, opened on first need by instantiateItem or destroyItem and cleared by
     * finishUpdate.
     */
    public FragmentTransaction currentTransaction = null;
    public Fragment currentPrimaryItem = null;
    /**
     * Set while a commit runs, so a nested finishUpdate call does not commit the same transaction
     * a second time.
     */
    public boolean isExecutingTransaction;

    public MainPagerAdapter(New_MainActivity mainActivity, FragmentManager fragmentManager) {
        this.mainActivity = mainActivity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Fragment instantiateItem(ViewGroup container, int position) {
        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction();


        final long itemId = position;

        // Example: a container with ID 42 at position 1 gives the tag android:switcher:42:1.
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        // Detached fragments stay in the manager, so attaching one again keeps its state instead
        // of rebuilding it.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            // Any position other than 1 builds the folder page; with getCount fixed at 2, that is
            // only position 0. Only newly built fragments are written to the activity's
            // allVideosPage or folderPage fields.
            if (position == 1) {
                MenuClickHandler listener = new MenuClickHandler(this, 13);
                fragment = mainActivity.allVideosPage = new VideoListFragment(listener);
            } else {
                FragmentResultCallback listener = new FragmentResultCallback(this, 12);
                fragment = mainActivity.folderPage = new FolderFragment(listener);
            }

            name = "android:switcher:" + container.getId() + ":" + itemId;
            currentTransaction.add(container.getId(), fragment, name);

        }
        // A page that is not the current one starts hidden from the options menu and marked as not
        // visible to the user until setPrimaryItem selects it.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID. The tags and add() both use the container ID, so a pager without an ID
        // cannot hold these pages.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null)
            currentTransaction = fragmentManager.beginTransaction();

        // Detaching instead of removing keeps the fragment findable by its tag for a later
        // instantiateItem.
        currentTransaction.detach(fragment);

        // Clearing the reference lets setPrimaryItem treat the next page it receives as a new
        // primary.
        if (fragment.equals(currentPrimaryItem))
            currentPrimaryItem = null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);

            currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            if (!isExecutingTransaction) {
                try {
                    isExecutingTransaction = true;
                    // commit the pending transaction immediately, allowing state loss; it throws if
                    // the transaction was added to the back stack
                    currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    isExecutingTransaction = false;
                }
            }
            currentTransaction = null;
        }
    }

    @Override
    public final String getPageTitle(int position) {

        return position == 0 ? mainActivity.getResources().getString(R.string.folder) :
                position == 1 ? mainActivity.getResources().getString(R.string.video) : null;

    }

    @Override
    public final Parcelable saveState() {
        // The adapter saves no state of its own; after recreation, the fragments are recovered
        // from the fragment manager by their tags.
        return null;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }
}
