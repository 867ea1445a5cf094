/*
 * Handles a loaded native ad for the main activity's exit screen. It logs a load event and stores
 * the ad on the activity. When the static bigNativeFrame container exists, it inflates the exit ad
 * layout, binds icon, headline, body, media and call-to-action views to the ad's assets, and swaps
 * the result into the container. When the container is null the ad is still kept on the activity
 * but nothing is shown. parentActivity supplies only the layout inflater; the other state lives in
 * static fields of New_MainActivity and AppIntoActivity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.anim.AnimationHelper;

public final class ExitNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final New_MainActivity activity;
    public final Activity parentActivity;

    public ExitNativeAdListener(New_MainActivity activity, Activity parentActivity) {
        this.activity = activity;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "big_native_ad_load_exit");
        New_MainActivity activity = this.activity;
        activity.nativeAd = unifiedNativeAd;
        ViewGroup adContainer = New_MainActivity.bigNativeFrame;
        if (adContainer != null) {
            // spaceText is dereferenced without a null check, so it must be set whenever
            // bigNativeFrame is.
            New_MainActivity.spaceText.setVisibility(View.GONE);
            // The view is inflated with a null parent, so it has no parent until addView below
            // attaches it to the container.
            NativeAdView nativeAdView = (NativeAdView)this.parentActivity.getLayoutInflater().inflate(R.layout.exit_vp_native_big, (ViewGroup)null);
            NativeAd nativeAd = activity.nativeAd;
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.exit_appinstall_app_icon));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.exit_appinstall_headline1));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
            MediaView mediaView = (MediaView)nativeAdView.findViewById(R.id.exit_ad_media);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // Media height is a quarter of the screen width, with a floor of 300 pixels. For
            // example, width 1440 gives 360, while width 1080 gives 270 and is raised to 300.
            if (AppIntoActivity.screenWidth / 4 > 300) {
                layoutParams.height = AppIntoActivity.screenWidth / 4;
            } else {
                layoutParams.height = 300;
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(layoutParams);
            mediaView.setOnHierarchyChangeListener(new ImageAdjustListener());
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.exit_appinstall_call_to_action));
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView)nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                // A missing body or call-to-action is set INVISIBLE, so it keeps its space. A
                // missing icon is set GONE and collapses.
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // The ad is attached only after every asset view has been registered and filled, so
            // the view binds to the final set of views.
            nativeAdView.setNativeAd(nativeAd);
            // Clearing the container first replaces any ad already shown instead of stacking a
            // second one.
            adContainer.removeAllViews();
            adContainer.addView(nativeAdView);
        }

    }
}
