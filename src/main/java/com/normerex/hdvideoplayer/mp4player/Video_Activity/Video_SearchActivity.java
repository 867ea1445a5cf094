/*
 * Sets up the search screen in two steps: attachBaseContext applies the stored language before any
 * resource is read, then onCreate copies the library, binds the list, the input and the back
 * button, and requests an inline adaptive banner. The listeners and the adapter are each handed
 * this activity, so the public fields are the state they reach through that reference.
 * adLoadFailed is static, so its value outlives a single screen instance.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;

import java.util.ArrayList;

import app.ui.ActionClickListener;
import app.ui.AppAdListener;
import app.ui.SearchEditorActionListener;
import app.ui.SearchResultAdapter;
import app.ui.TextChangeWatcher;

/**
 * Live search over all videos. videoList is this screen's own copy, which the text watcher
 * filters; the adapter highlights searchQuery in the names.
 */
public class Video_SearchActivity extends AppCompatActivity {
    public static boolean adLoadFailed = false;
    public final Activity activity = this;
    public final Context context = this;
    public ArrayList<VideoData> videoList = new ArrayList<>();
    public String searchQuery = "";
    public RecyclerView.Adapter adapter;
    public View resultLayout, emptyLayout;
    public TextView adLoadingText;

    @Override
    public void attachBaseContext(Context newBase) {
        // "en" is the fallback when Glob has not been set up or no language was stored; Getstring
        // yields "" for an unset key, which the isEmpty check turns back into "en".
        String languageCode = "en";
        // Glob.getInstance() stays null until Glob.init has run, and attachBaseContext runs before
        // onCreate, so this check keeps an early call from failing.
        if (Glob.getInstance() != null) {
            String selectedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (selectedLanguage != null && !selectedLanguage.isEmpty()) {
                languageCode = selectedLanguage;
            }
        }
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, languageCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        // addAll copies the references into a new list, so filtering videoList leaves
        // GetDataUtil.mAllVideoDataList unchanged; the VideoData objects themselves are shared.
        videoList.addAll(GetDataUtil.mAllVideoDataList);
        resultLayout = findViewById(R.id.resultLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        RecyclerView recyclerView = findViewById(R.id.rvSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);
        EditText searchInput = findViewById(R.id.etSearch);
        searchInput.addTextChangedListener(new TextChangeWatcher(this, 2));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new ActionClickListener(this, 3));

        adLoadingText = findViewById(R.id.banner_txt);
        AdView adView = new AdView(this);
        adView.setAdUnitId(Constants.GOOGLE_BANNER_SEARCH);
        ((LinearLayout) findViewById(R.id.ll_banner)).addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width is the screen width in dp: widthPixels / density, e.g. 1080 px at density 3.0
        // gives 360 dp; the second argument caps the banner height at 100 dp.
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize((int) (metrics.widthPixels / metrics.density), 100));
        adView.setAdListener(new AppAdListener(this, 3));
        Bundle extras = new Bundle();
        // The content rating cap from Glob travels as an AdMob network extra on this request.
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }
}
