/*
 * Builds the status screen. onCreate reads the stored folder URI into the static storyUri, hands
 * the pager a StatusPagerAdapter for its tabs and starts one native ad request. The static fields
 * outlive the activity instance and can be read by code that holds no reference to it. onResume
 * rebuilds the pager after listsChanged was set, keeping the current tab. The three ad flags stop
 * duplicate requests and are cleared when an ad arrives.
 */
package com.normerex.hdvideoplayer.mp4player.WhatApp_Status;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;

import app.fragments.StatusPagerAdapter;
import app.ui.ActionClickListener;
import app.ui.AdLoadListener;

/**
 * Status saver: the recent statuses of the folder kept as "wa_path", and the saved ones.
 * listsChanged is set after a save or delete, and both tabs reload when the screen comes back.
 */
public class StoryActivity extends AppCompatActivity {
    /**
     * This is a Boolean object that the if in onResume unboxes, so it must never be set to null.
     */
    public static Boolean listsChanged = Boolean.FALSE;
    /** The ad area, shown while either list has items. */
    public static View statusActionView;
    /** The status folder's document tree, as picked by the user. */
    public static Uri storyUri;
    public boolean isAdLoaded = false;
    public boolean isAdLoading = false;
    public boolean isAdRequested = false;
    public ViewPager viewPager;

    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = "en";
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
        setContentView(R.layout.activity_story);
        // Uri.parse returns a Uri even for the default used when "wa_path" is unset, so storyUri
        // is not null after onCreate, though it may lead to no folder.
        storyUri = Uri.parse(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("wa_path", ""));
        statusActionView = findViewById(R.id.ads_layout);
        findViewById(R.id.ivBack).setOnClickListener(new ActionClickListener(this, 4));
        viewPager = findViewById(R.id.viewpager);
        // setupWithViewPager below takes the tab count and titles from this adapter.
        viewPager.setAdapter(new StatusPagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        loadNativeAd(Constants.GOOGLE_NATIVE_WPS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume reloads only after another save or delete.
        if (listsChanged) {
            listsChanged = Boolean.FALSE;
            // setAdapter returns the pager to its first page, so the page is saved here and
            // restored after it; for example, the second tab stays open after a delete made there.
            int page = viewPager.getCurrentItem();
            viewPager.setAdapter(new StatusPagerAdapter(this, getSupportFragmentManager()));
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * At most one request at a time; a loaded ad fills the ad area.
     */
    public final void loadNativeAd(String adUnitId) {
        // isAdLoaded is only set and never cleared in this class, so after one ad arrives every
        // later call returns here.
        if (isAdLoaded || isAdLoading) {
            return;
        }
        isAdLoading = true;
        isAdRequested = true;
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAd -> {
            isAdLoaded = true;
            isAdLoading = false;
            isAdRequested = false;
            // The view is inflated without a parent, so the only place it gets attached is the
            // addView call below.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_item, (ViewGroup) null);
            // The headline, body and call-to-action views are registered before setNativeAd, so
            // the SDK can link them to the ad; their text comes from the ad's own assets.
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.setNativeAd(nativeAd);
            FrameLayout frame = findViewById(R.id.flGoogleNative);
            // removeAllViews keeps the frame to a single ad view even if this callback runs again.
            frame.removeAllViews();
            frame.addView(adView);
            // Within this class, the ad area is made visible only here, after an ad has been
            // placed in it.
            statusActionView.setVisibility(View.VISIBLE);
        }).withAdListener(new AdLoadListener(this, adUnitId, 1)).build()
                .loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }
}
