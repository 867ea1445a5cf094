/*
 * Shows a three-page intro pager with a "next" button and a large native ad under it. The ad state
 * lives in static fields, so it outlasts any single instance of the screen. onCreate shows the
 * stored ad only when nativeAd is non-null and adLoaded is set; otherwise it calls loadNativeAd,
 * which refuses to run while a load is in flight or an ad is already loaded. populateNativeAd
 * reads the static nativeAd and the static screenHeight, so both must be set before it is called.
 * Back always opens New_MainActivity and closes this screen.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import pager.IntroPageChangeCallback;

import app.ui.ActionClickListener;
import app.ui.AppAdListener;
import app.ui.AppIntroAdapter;
import app.ui.IntroMessageHandler;
import app.ui.NativeAdLoadListener;

public class AppIntoActivity extends AppCompatActivity {

    public ViewPager2 introPager;
    public TextView nextText;
    public LinearLayout bigNativeLayout;
    public Space spacer;

    public int currentPage = 0;

    public DisplayMetrics displayMetrics;
    /**
     * Holds the display height in pixels, set in onCreate and read by populateNativeAd to size the
     * ad media; it stays 0 until onCreate runs.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static FrameLayout bigAdLayout;
    /**
     * Starts as a plain main-looper handler, then is replaced in onCreate by one that routes
     * messages to IntroMessageHandler for the newest instance.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static NativeAd nativeAd = null;
    /**
     * These load flags are static, so every instance of the screen sees the same ad request state.
     */
    public static boolean adLoading = false;
    public static boolean adLoaded = false;
    public static boolean adRequested = false;
    public static boolean adShown = false;

    public View introScreen1, introScreen2, introScreen3;
    public final ArrayList<Integer> introImages = new ArrayList<>(Arrays.asList(
            R.drawable.iv_image_intro_1,
            R.drawable.iv_image_intro_2,
            R.drawable.iv_image_intro_3
    ));

    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = "en";
        if (Glob.getInstance() != null) {
            String selectedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (selectedLanguage == null || selectedLanguage.isEmpty()) {
                languageCode = "en";
            } else {
                languageCode = selectedLanguage;
            }
        }
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, languageCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_into);

        introScreen1 = findViewById(R.id.vScreen1);
        introScreen2 = findViewById(R.id.vScreen2);
        introScreen3 = findViewById(R.id.vScreen3);
        nextText = findViewById(R.id.tvNext);
        introPager = findViewById(R.id.vp2MainIntro);

        // Sets the adapter only when none is attached, so an existing adapter and its page state
        // are kept.
        if (introPager.getAdapter() == null) {
            AppIntroAdapter adapter = new AppIntroAdapter(this);
            introPager.setAdapter(adapter);
        }

        introPager.registerOnPageChangeCallback(new IntroPageChangeCallback(this));

        nextText.setOnClickListener(new ActionClickListener(this, 0));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The spacer takes one fifth of the screen height; for example, 2000 px gives 400 px.
        screenHeight = displayMetrics.heightPixels;

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        params.height = screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        spacer.setLayoutParams(params);

        bigAdLayout = findViewById(R.id.frame_big_layout);
        bigNativeLayout = findViewById(R.id.big_native_layout);
        // Show the preloaded native ad, or start loading one if none is in flight
        if (nativeAd != null && adLoaded) {
            bigNativeLayout.setVisibility(View.VISIBLE);
            populateNativeAd(this, bigAdLayout);
        } else {
            if (!adLoading) {
                loadNativeAd(this, Constants.GOOGLE_NATIVE_APP_INTRO);
            }
        }

        // Reassigning the static handler binds later messages to this instance rather than to an
        // earlier one.
        handler = new Handler(Looper.getMainLooper(), new IntroMessageHandler(this));

    }

    @Override
    public void onBackPressed() {

        // isChangeLanguage is false because leaving the intro does not change the language.
        Intent intent = new Intent(this, New_MainActivity.class);
        intent.putExtra("isChangeLanguage", false);
        startActivity(intent);
        finish();
    }

    public static void loadNativeAd(Activity activity, String adUnitId) {
        // Returns at once if an ad is already loaded or a request is in flight, which stops
        // duplicate requests across instances.
        if (adLoaded || adLoading) return;

        adLoading = true;
        adRequested = true;

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        Bundle extras = new Bundle();
        // Passes the app-wide content rating cap to AdMob as network extras.
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        builder.forNativeAd(new NativeAdLoadListener())
                .withAdListener(new AppAdListener(activity, 0))
                .build()
                .loadAd(adRequest);
    }


    public static void populateNativeAd(Activity activity, FrameLayout bigLayout) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_native_google1, null);
        // This local copy shadows the static field, and the method needs it to be non-null.
        NativeAd nativeAd = AppIntoActivity.nativeAd;

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Sizes the media to the same fifth of the screen height as the spacer.
        params.height = screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
            // A missing icon is GONE and frees its space, while a missing body or call to action
            // below stays INVISIBLE and keeps the layout height fixed.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Registers the ad with the view only after all asset views are filled in.
        adView.setNativeAd(nativeAd);
        // Clearing the container first lets repeated calls replace the ad instead of stacking
        // copies.
        bigLayout.removeAllViews();
        bigLayout.addView(adView);
    }

}
