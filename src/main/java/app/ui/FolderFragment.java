/*
 * Shows a vertical list of folders in a RecyclerView fed by FolderAdapter, with pull-to-refresh
 * handled by FolderRefreshListener. onCreateView inflates the layout and stores the list, the
 * empty-state layout and a placeholder frame in public fields, so adapter or listener code holding
 * this fragment can reach them. An activity-result launcher is registered when the fragment is
 * constructed, and it routes results to FragmentResultCallback with code 11.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.FragmentResultCallback;
import app.listeners.FolderRefreshListener;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.R;

@SuppressLint("WrongConstant")
public class FolderFragment extends Fragment {

    public FolderAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout llNoMedia;
    public FrameLayout flDummy;
    /**
     * Registered in a field initializer, so it runs during construction; the fragment API requires
     * registration before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentResultCallback(this, 11));
    public MenuItemClick menuItemClickListener;

    @SuppressLint("ValidFragment")
    public FolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_folder_fragment, container, false);
        llNoMedia = (android.widget.LinearLayout) view.findViewById(R.id.llNoMedia);
        flDummy = (FrameLayout) view.findViewById(R.id.flDummy);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvFolder);
        // A RecyclerView lays out nothing without a layout manager; this one stacks rows top to
        // bottom, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Created after the view lookups above, so the fragment fields the adapter can reach are
        // already set when it is attached.
        adapter = new FolderAdapter(this);
        recyclerView.setAdapter(adapter);
        AnimationUtils.loadAnimation(requireContext(), R.anim.right_to_left);
        AnimationUtils.loadAnimation(requireContext(), R.anim.left_to_right);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.srlFolder);
        // The listener is given both this fragment and the layout itself, along with code 1, so it
        // can reach either one when a pull-to-refresh fires.
        swipeRefreshLayout.setOnRefreshListener(new FolderRefreshListener(1, this, swipeRefreshLayout));


        return view;
    }

    /**
     * Stores the given callback as the menu click target. The framework recreates fragments
     * through the no-argument constructor, which leaves menuItemClickListener null, so any reader
     * must handle null.
     */
    public FolderFragment(FragmentResultCallback folderFragment) {
        this.menuItemClickListener = folderFragment;
    }


}
