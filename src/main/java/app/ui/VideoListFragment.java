/*
 * Fragment that shows videos in a RecyclerView with swipe-to-refresh. refreshList builds a new
 * VideoListAdapter, but only once the view exists and media permission has been granted. It runs
 * from onCreateView and again on every setUserVisibleHint call. The MenuClickHandler given to the
 * constructor is kept as menuItemClick.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import app.callbacks.ActionCallback;
import app.menu.MenuClickHandler;

public class VideoListFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public VideoListAdapter adapter;
    public LinearLayout noMediaLayout;
    public MenuItemClick menuItemClick;
    public RecyclerView recyclerView;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;

    @SuppressLint("ValidFragment")
    public VideoListFragment() {}

    public VideoListFragment(MenuClickHandler menuClickHandler) {
        this.menuItemClick = menuClickHandler;
    }

    public final void refreshList() {
        // Without a view, refreshList does nothing, which covers setUserVisibleHint calls that
        // come before onCreateView.
        if (this.recyclerView != null) {
            // A layout manager is set even without permission; when permission is granted, it is
            // replaced a few lines below.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (Constants.isPermissionAllowed(requireActivity())) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Each refresh creates a new adapter and stores it in the field, so code reading
                // adapter gets the current one.
                VideoListAdapter videoListAdapter = new VideoListAdapter(this, getContext());
                this.adapter = videoListAdapter;
                this.recyclerView.setAdapter(videoListAdapter);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_all_video, viewGroup, false);
        this.rootView = view;
        this.noMediaLayout = (LinearLayout) view.findViewById(R.id.llNoMedia);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.srlAllVideos);
        this.swipeRefresh = swipeRefreshLayout;
        // Pulling to refresh runs ActionCallback kind 1 with this fragment.
        swipeRefreshLayout.setOnRefreshListener(new ActionCallback(this, 1));
        refreshList();
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is rebuilt on every visibility change, whether the fragment becomes visible or
        // hidden.
        refreshList();
    }
}
