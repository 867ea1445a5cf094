/*
 * Swipe handler that holds the folder fragment and its SwipeRefreshLayout. It rebuilds the shared
 * video data, redraws the fragment's adapter and then stops the spinner.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import app.ui.FolderFragment;

/**
 * Pull-to-refresh of the folder list: reloads the library and stops the spinner.
 */
public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final FolderFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public FolderRefreshListener(int kind, FolderFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.kind = kind;
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        GetDataUtil.getAllVideoData(fragment.requireActivity());
        // The whole data set may have changed, so every row is redrawn.
        fragment.adapter.notifyDataSetChanged();
        // Without this call the spinner keeps turning.
        refreshLayout.setRefreshing(false);
    }
}
