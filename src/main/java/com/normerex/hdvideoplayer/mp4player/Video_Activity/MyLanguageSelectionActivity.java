/*
 * Lets the user pick the app's display language from a list, then sends them on to the intro or
 * main screen, showing a native ad only on first-run use. attachBaseContext applies the language
 * saved under "selectedLanguage" (or "en") before any view is inflated. onCreate reads the
 * "fromSetting" extra and preselects a row by writing the shared AppUtilsKt selected position. It
 * then wires the list, the select button and the back-press callback. Finally it either draws an
 * already loaded ad from Constants, starts a load, or hides the ad area. proceedToNextScreen picks
 * the next screen from fromSetting and the stored intro flag.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FeedbackAdapter;
import app.ui.LanguageClickListener;
import app.ui.NativeAdHandler;
import app.ui.VideoEndCallback;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import callbacks.BackPressCallback;

public class MyLanguageSelectionActivity extends AppCompatActivity {
   /**
    * Read from the "fromSetting" extra in onCreate. When true, the current language is
    * preselected, the ad area is hidden, and proceedToNextScreen goes straight to the main screen
    * with isChangeLanguage true.
    */
   public boolean fromSetting = false;

   /**
    * Assigned in onCreate only after the divider drawable is found. Until then it is null.
    */
   public TextView selectButton;

   /**
    * Fills a native ad layout from the shared Constants.mNativeAd, so callers must make sure an ad
    * is loaded; onCreate checks this first. Each asset view is bound and filled, or hidden when
    * the ad lacks that asset. The finished view then replaces whatever the frame held.
    */
   public static void populateNativeAd(Activity activity, FrameLayout frameLayout) {
      NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);
      NativeAd nativeAd = Constants.mNativeAd;
      MediaView mediaView = adView.findViewById(R.id.ad_media);
      adView.setMediaView(mediaView);
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_app_icon));
      adView.setPriceView(adView.findViewById(R.id.ad_price));
      adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
      adView.setStoreView(adView.findViewById(R.id.ad_store));
      adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
      ((TextView) (Objects.requireNonNull(adView.getHeadlineView()))).setText(nativeAd.getHeadline());
      (Objects.requireNonNull(adView.getMediaView())).setMediaContent(nativeAd.getMediaContent());
      // A missing body or call-to-action uses INVISIBLE rather than GONE, so the view still takes
      // up its space in the layout.
      if (nativeAd.getBody() == null) {
         (Objects.requireNonNull(adView.getBodyView())).setVisibility(View.INVISIBLE);
      } else {
         (Objects.requireNonNull(adView.getBodyView())).setVisibility(View.VISIBLE);
         ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
      }
      if (nativeAd.getCallToAction() == null) {
         (Objects.requireNonNull(adView.getCallToActionView())).setVisibility(View.INVISIBLE);
      } else {
         (Objects.requireNonNull(adView.getCallToActionView())).setVisibility(View.VISIBLE);
         ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
      }
      if (nativeAd.getIcon() == null) {
         (Objects.requireNonNull(adView.getIconView())).setVisibility(View.GONE);
      } else {
         ((ImageView) (Objects.requireNonNull(adView.getIconView()))).setImageDrawable(nativeAd.getIcon().getDrawable());
         adView.getIconView().setVisibility(View.VISIBLE);
      }
      if (nativeAd.getPrice() == null) {
         (Objects.requireNonNull(adView.getPriceView())).setVisibility(View.GONE);
      } else {
         (Objects.requireNonNull(adView.getPriceView())).setVisibility(View.GONE);
         // An empty price, or exactly "0", is shown as "Free". For example, "0" becomes "Free",
         // while "0.00" is shown unchanged.
         if (nativeAd.getPrice().isEmpty() || nativeAd.getPrice().equals("0")) {
            ((TextView) adView.getPriceView()).setText("Free");
         } else {
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
         }
      }
      if (nativeAd.getStore() == null) {
         (Objects.requireNonNull(adView.getStoreView())).setVisibility(View.GONE);
      } else {
         (Objects.requireNonNull(adView.getStoreView())).setVisibility(View.GONE);
         ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
      }
      // The SDK gives the rating as a Double, and RatingBar takes a float.
      if (nativeAd.getStarRating() == null) {
         (Objects.requireNonNull(adView.getStarRatingView())).setVisibility(View.GONE);
      } else {
         ((RatingBar) (Objects.requireNonNull(adView.getStarRatingView()))).setRating(nativeAd.getStarRating().floatValue());
         adView.getStarRatingView().setVisibility(View.VISIBLE);
      }
      if (nativeAd.getAdvertiser() == null) {
         (Objects.requireNonNull(adView.getAdvertiserView())).setVisibility(View.GONE);
      } else {
         ((TextView) (Objects.requireNonNull(adView.getAdvertiserView()))).setText(nativeAd.getAdvertiser());
         adView.getAdvertiserView().setVisibility(View.VISIBLE);
      }
      // The ad is registered with its view only after every asset view has been set and filled.
      adView.setNativeAd(nativeAd);
      // Only ads with video content get VideoEndCallback as their video lifecycle callback; image
      // ads skip this.
      if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
         VideoController vc = nativeAd.getMediaContent().getVideoController();
         vc.setVideoLifecycleCallbacks(new VideoEndCallback());
      }
      // Clearing first means repeated calls replace the ad instead of stacking views in the frame.
      frameLayout.removeAllViews();
      frameLayout.addView(adView);
   }

   @Override
   public final void attachBaseContext(Context base) {
      // This runs before onCreate, so the wrapped locale applies to every resource this activity
      // loads. If Glob has no instance, or the stored code is null or empty, English is used.
      Glob mGlob = Glob.getInstance();
      String languageCode = "en";
      if (mGlob != null) {
         languageCode = Glob.getInstance().Getstring(this, "selectedLanguage");
         if (languageCode == null || languageCode.isEmpty()) {
            languageCode = "en";
         }
      }
      super.attachBaseContext(MyContextWrapper.Companion.wrap(base, languageCode));
   }

   /**
    * Each branch finishes this activity, so back navigation does not return to the language list.
    * From settings, the main screen gets isChangeLanguage true. Otherwise the stored intro flag
    * decides the next screen.
    */
   public final void proceedToNextScreen() {
      if (fromSetting) {
         Intent intent = new Intent(MyLanguageSelectionActivity.this, New_MainActivity.class);
         intent.putExtra("isChangeLanguage", true);
         startActivity(intent);
         finish();
         return;
      }
      // If the intro has not been finished, it is shown first. After that, the main screen is
      // opened with isChangeLanguage false.
      boolean introFinished = Glob.getInstance().GetBoolean(this, "isIntroFinished");

      if (!introFinished) {
         startActivity(new Intent(MyLanguageSelectionActivity.this, AppIntoActivity.class));
         finish();
      } else {
         Intent intent = new Intent(MyLanguageSelectionActivity.this, New_MainActivity.class);
         intent.putExtra("isChangeLanguage", false);
         startActivity(intent);
         finish();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_language_selection);
      ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new LanguageClickListener(this, 0));
      this.fromSetting = getIntent().getBooleanExtra("fromSetting", false);
      // Scans the shared country list for the entry whose code matches the saved language and
      // stores its index. For example, a saved "fr" at index 3 sets the selected position to 3. If
      // nothing matches, the position keeps its previous value.
      if (this.fromSetting && !AppUtilsKt.INSTANCE.getMCountryList().isEmpty()) {
         for (int i = 0; i < AppUtilsKt.INSTANCE.getMCountryList().size(); i = i + 1) {
            String lan = "";
            // An exception while reading leaves lan empty, and the check below then turns it into
            // "en".
            try {
               lan = Glob.getInstance().Getstring(this, "selectedLanguage");
            } catch (Exception e) {
            }
            if (lan == null || (lan != null && lan.isEmpty())) {
               lan = "en";
            }
            if ((AppUtilsKt.INSTANCE.getMCountryList().get(i)).getCCode().equals(lan)) {
               AppUtilsKt.INSTANCE.setMSelectedPos(i);
            }
         }
      } else if (Glob.getInstance().Getstring(this, "selectedLanguage").isEmpty()) {
         // When no language is saved yet, this counts how often the screen opens. The first open
         // gives a count of 1 and nothing is preselected; from the second open on (count 2 > 1),
         // the first row is preselected.
         Glob.getInstance().Setinteger(this, "langOpenTime", Glob.getInstance().Getinteger(this, "langOpenTime") + 1);
         if (Glob.getInstance().Getinteger(this, "langOpenTime") > 1) {
            AppUtilsKt.INSTANCE.setMSelectedPos(0);
         }
      }
      RecyclerView languageRv = (RecyclerView) findViewById(R.id.rvSelectLanguage);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      languageRv.setLayoutManager(linearLayoutManager);
      DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
      Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_divider);
      // All remaining setup depends on the divider drawable. If it cannot be loaded, onCreate
      // throws below, and the adapter, button and ads are never set up.
      if (drawable != null) {
         dividerDecoration.setDrawable(drawable);
         languageRv.addItemDecoration(dividerDecoration);
         languageRv.setAdapter(new FeedbackAdapter(this, 1));
         this.selectButton = (TextView) findViewById(R.id.tvSelect);
         try {
            String share = Glob.getInstance().Getstring(this, "selectedLanguage");
            // With no saved language and a negative selected position, nothing is chosen yet, so
            // the button shows its unselected background.
            if (share.isEmpty() && AppUtilsKt.INSTANCE.getMSelectedPos() < 0) {
               this.selectButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
            }
         } catch (Exception e) {
         }
         this.selectButton.setOnClickListener(new LanguageClickListener(this, 1));
         // Back presses go to BackPressCallback, registered against this activity's lifecycle.
         getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(1, this, true));
         RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.ads_layout);
         FrameLayout flAd = (FrameLayout) findViewById(R.id.flGoogleNative);
         if (!this.fromSetting) {
            // When no ad is ready, a load starts only if Constants.ads_progress says none is
            // already running. This avoids duplicate requests.
            if (Constants.mNativeAd == null || !Constants.isNativeAdsLoaded) {
               if (!Constants.ads_progress) {
                  Constants.loadGoogleNativeAds(this, Constants.GOOGLE_NATIVE_LANGUAGE);
               }
            } else {
               adsLayout.setVisibility(View.VISIBLE);
               populateNativeAd(this, flAd);
            }
            // Replaces the shared Constants.loadHandler with a main-looper handler that holds this
            // activity's ad views. This is done whether or not an ad was already drawn.
            Constants.loadHandler = new Handler(Looper.getMainLooper(), new NativeAdHandler(this, adsLayout, flAd));
            return;
         }
         // Opened from settings, no ad is loaded or shown.
         adsLayout.setVisibility(View.GONE);
         return;
      }
      // Reached only when bg_divider cannot be loaded.
      throw new IllegalArgumentException("Drawable cannot be null.");
   }
}
