/*
 * Multi-purpose callback bound to New_MainActivity, where the kind given at construction decides
 * what an activity result or a finished animation does; the same object can also fill the
 * activity's native ad frame. For kind 0, an activity result reports a deletion and reloads video
 * data, while every other kind treats the result as the folder picker that grants access to the
 * status folder. Animation ends drive drawer, share, rating, settings and status-viewer actions.
 * Several branches read and write shared activity state (renameFromUri, renameToUri,
 * pendingDialog, wpStatusDialog, drawerLayout) and the wa_path preference, so the picker launched
 * by kind 16 and the result handled in onActivityResult must agree on those values.
 */
package app.ui;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import anim.AnimationHelper;

import java.util.List;
import java.util.Objects;

public final class MainActivityListener implements ActivityResultCallback<ActivityResult>, NativeAd.OnNativeAdLoadedListener, AnimUtils.AnimatorCallback {
    /**
     * Each callback reads this value differently. onActivityResult treats 0 specially and
     * everything else as the picker result, while call handles 3 through 16 and sends all other
     * values to the status-dialog dismissal.
     */
    public final int kind;
    public final New_MainActivity activity;

    public MainActivityListener(New_MainActivity N_MainActivity, int i) {
        this.kind = i;
        this.activity = N_MainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult result;
        switch (this.kind) {
            case 0:
                result = obj;
                // -1 is Activity.RESULT_OK, so a cancel or any other result code is ignored.
                if (result.getResultCode() == -1) {
                    AppOpenManagerNew.mIsShowingAnyInterruption = false;
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
                    // Rescans all video data so the lists reflect the deletion.
                    GetDataUtil.getAllVideoData(this.activity);
                    return;
                }
                return;
            default:
                result = obj;
                if (result.getResultCode() == -1) {
                    // The old value is cleared before the picked tree is read. A result that
                    // carries no Intent makes requireNonNull throw, leaving renameFromUri null.
                    this.activity.renameFromUri = null;
                    Intent intent = result.getData();
                    Objects.requireNonNull(intent);
                    this.activity.renameFromUri = intent.getData();
                    // The pick is accepted only when it equals the tree URI that kind 16 stored in
                    // renameToUri. Picking any other folder shows a toast and stores nothing.
                    if (this.activity.renameToUri.toString().equals(this.activity.renameFromUri.toString())) {
                        // Persisting the read grant is what the loop in kind 16 later looks for,
                        // so the picker can be skipped on later taps.
                        this.activity.getContentResolver().takePersistableUriPermission(this.activity.renameFromUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        this.activity.renameFromUri.toString();
                        New_MainActivity N_MainActivity = this.activity;
                        SharedPreferences.Editor edit = N_MainActivity.getSharedPreferences(N_MainActivity.getPackageName(), Context.MODE_PRIVATE).edit();
                        // Kinds 10 and 16 read this saved string back under the same wa_path key.
                        edit.putString("wa_path", this.activity.renameFromUri.toString());
                        edit.apply();
                        Intent intent2 = new Intent(this.activity, StoryActivity.class);
                        // StoryActivity is started through intentSenderLauncher, the same launcher
                        // that kinds 10 and 16 use.
                        this.activity.intentSenderLauncher.launch(intent2);
                        return;
                    }
                    Toast.makeText(this.activity, "Please Select Proper path", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A cancelled or failed pick only resets the app-open ad flag and leaves the
                    // stored path unchanged.
                    AppOpenManagerNew.isShowingAd = false;
                    return;
                }
        }
    }

    @Override
    public final void call(Animator animator) {
        switch (this.kind) {
            case 3:
                // pendingDialog must be non-null here. Kinds 7 and 11 also dismiss the same
                // dialog.
                this.activity.pendingDialog.dismiss();
                return;
            case 4:
                // Every drawer branch checks drawerLayout for null, so the other actions in these
                // branches still run on layouts without a drawer.
                DrawerLayout drawerLayout = this.activity.drawerLayout;
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                this.activity.startActivity(new Intent(this.activity, FeedBackActivity.class));
                return;
            case 5:
                DrawerLayout drawerLayout2 = this.activity.drawerLayout;
                if (drawerLayout2 != null) {
                    // Throws when the layout has no start-gravity drawer view.
                    drawerLayout2.openDrawer(GravityCompat.START);
                    return;
                }
                return;
            case 6:
                DrawerLayout drawerLayout3 = this.activity.drawerLayout;
                if (drawerLayout3 != null) {
                    drawerLayout3.closeDrawers();
                    return;
                }
                return;
            case 7:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Best app for Video Player\n\nhttps://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n\n");
                    this.activity.startActivity(Intent.createChooser(intent, "choose one"));
                    // Schedules a DeferredAction on the main looper 500 ms after the chooser is
                    // started.
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(20), 500L);
                } catch (Exception unused) {
                }
                // Runs whether or not the share succeeded, because the catch above swallows every
                // exception.
                this.activity.pendingDialog.dismiss();
                return;
            case 8:
                DrawerLayout drawerLayout4 = this.activity.drawerLayout;
                if (drawerLayout4 != null) {
                    drawerLayout4.closeDrawers();
                }
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("http://studio.example/"));
                this.activity.startActivity(intent2);
                // Hands code 23 and a main-looper Handler to AnimationHelper with a 500 ms delay.
                // The launches below follow the same pattern, each with its own code.
                AnimationHelper.postDelayed(23, new Handler(Looper.getMainLooper()), 500L);
                return;
            case 9:
                this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
                DrawerLayout drawerLayout5 = this.activity.drawerLayout;
                if (drawerLayout5 != null) {
                    drawerLayout5.closeDrawers();
                    return;
                }
                return;
            case 10:
                DrawerLayout drawerLayout6 = this.activity.drawerLayout;
                if (drawerLayout6 != null) {
                    drawerLayout6.closeDrawers();
                }
                boolean installed = false;
                // Without storage permission the whole branch is skipped and
                // requestStoragePermissions runs instead.
                if (Constants.isPermissionAllowed(this.activity)) {
                    PackageManager packageManager = this.activity.getPackageManager();
                    try {
                        // Whether the hard-coded package is installed is probed with
                        // getPackageInfo, and NameNotFoundException leaves installed false.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException unused2) {
                    }
                    if (installed) {
                        // On API 30 and above the viewer opens only when a wa_path URI was saved
                        // earlier; otherwise the status permission dialog is shown. Below API 30
                        // the viewer opens with no stored URI.
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                SharedPreferences N_sharedPreferences = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
                                N_sharedPreferences.getString("wa_path", "");
                                // A missing key returns the default empty value, which is treated
                                // as no saved path.
                                if (N_sharedPreferences.getString("wa_path", "").length() != 0) {
                                    // renameFromUri is restored from the saved string before the
                                    // viewer launch.
                                    this.activity.renameFromUri = Uri.parse(N_sharedPreferences.getString("wa_path", ""));
                                    this.activity.intentSenderLauncher.launch(new Intent(this.activity, StoryActivity.class));
                                } else {
                                    this.activity.showWpStatusPermissionDialog();
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            this.activity.intentSenderLauncher.launch(new Intent(this.activity, StoryActivity.class));
                            return;
                        }
                    } else {
                        try {
                            // Tries the store app through a market URI first, then falls back to
                            // the web listing when ActivityNotFoundException is thrown.
                            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                        } catch (ActivityNotFoundException unused3) {
                            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                        AnimationHelper.postDelayed(19, new Handler(Looper.getMainLooper()), 900L);
                        // The toast is shown right after the store page is started, alongside a
                        // deferred action scheduled for 900 ms.
                        Toast.makeText(this.activity, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                this.activity.requestStoragePermissions();
                return;
            case 11:
                // scaleFactor acts as the chosen rating. Below 1 it only shows the select-stars
                // toast, 1 to 3 inclusive opens FeedBackActivity with the value as rateCounter,
                // and above 3 opens the store listing and shows a thank-you toast. For example,
                // 2.5 goes to feedback and 4.0 goes to the store.
                if (this.activity.scaleFactor >= 1.0f) {
                    // PREF_IS_RATED rises by one per accepted tap and stops at 2: 0 becomes 1, 1
                    // becomes 2, and 2 stays 2.
                    int rateCount = Glob.getInstance().Getinteger(this.activity, Glob.PREF_IS_RATED);
                    if (rateCount < 2) {
                        rateCount++;
                        Glob.getInstance().Setinteger(this.activity, Glob.PREF_IS_RATED, rateCount);
                    }
                    if (this.activity.scaleFactor <= 3.0f) {
                        Intent intent3 = new Intent(this.activity, FeedBackActivity.class);
                        intent3.putExtra("rateCounter", this.activity.scaleFactor);
                        this.activity.startActivity(intent3);
                    } else {
                        try {
                            New_MainActivity N_MainActivity2 = this.activity;
                            N_MainActivity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + N_MainActivity2.getPackageName())));
                        } catch (ActivityNotFoundException unused4) {
                            New_MainActivity N_MainActivity3 = this.activity;
                            N_MainActivity3.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + N_MainActivity3.getPackageName())));
                        }
                        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.thanks_for_rating_us), Toast.LENGTH_SHORT).show();
                    }
                    AnimationHelper.postDelayed(22, new Handler(Looper.getMainLooper()), 500L);
                    // isShowing is checked first here, unlike kinds 3 and 7, which dismiss
                    // directly.
                    if (this.activity.pendingDialog.isShowing()) {
                        this.activity.pendingDialog.dismiss();
                        return;
                    }
                    return;
                }
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.please_select_any_stars_to_rating), Toast.LENGTH_SHORT).show();
                return;
            case 12:
                DrawerLayout drawerLayout7 = this.activity.drawerLayout;
                if (drawerLayout7 != null) {
                    drawerLayout7.closeDrawers();
                }
                // Opens the web listing for the application context's package rather than trying
                // the market URI first as kinds 10 and 11 do.
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getApplicationContext().getPackageName())));
                AnimationHelper.postDelayed(24, new Handler(Looper.getMainLooper()), 500L);
                return;
            case 13:
                DrawerLayout drawerLayout8 = this.activity.drawerLayout;
                if (drawerLayout8 != null) {
                    drawerLayout8.closeDrawers();
                }
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.setType("text/plain");
                intent4.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.app_name));
                intent4.putExtra(Intent.EXTRA_TEXT, "Best app for Video Player\n" + ("https://play.google.com/store/apps/details?id=" + this.activity.getApplicationContext().getPackageName()) + "\n\n");
                this.activity.startActivity(Intent.createChooser(intent4, "Share via"));
                AnimationHelper.postDelayed(21, new Handler(Looper.getMainLooper()), 500L);
                return;
            case 14:
                // Kinds 14 and 15, like kind 6, only close the drawer.
                DrawerLayout drawerLayout9 = this.activity.drawerLayout;
                if (drawerLayout9 != null) {
                    drawerLayout9.closeDrawers();
                    return;
                }
                return;
            case 15:
                DrawerLayout drawerLayout10 = this.activity.drawerLayout;
                if (drawerLayout10 != null) {
                    drawerLayout10.closeDrawers();
                    return;
                }
                return;
            case 16:
                // The status dialog is dismissed and a deferred action is scheduled before the
                // code decides how to open the viewer.
                if (this.activity.wpStatusDialog.isShowing()) {
                    this.activity.wpStatusDialog.dismiss();
                }
                AnimationHelper.postDelayed(26, new Handler(Looper.getMainLooper()), 500L);
                // Below API 30 this kind does nothing beyond the dismissal and the deferred
                // action.
                if (Build.VERSION.SDK_INT >= 30) {
                    SharedPreferences N_sharedPreferences2 = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
                    // Read once here for the emptiness test; the URI itself is read from
                    // preferences again when it is used.
                    String string = N_sharedPreferences2.getString("wa_path", "");
                    List persistedUriPermissions = this.activity.getContentResolver().getPersistedUriPermissions();
                    Boolean bool = Boolean.FALSE;
                    int i2 = 0;
                    // Look for a persisted read grant on the status folder's tree, the address the
                    // picker result was stored and granted under
                    while (true) {
                        if (i2 >= persistedUriPermissions.size()) {
                            break;
                        } else if (((UriPermission) persistedUriPermissions.get(i2)).getUri().equals(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", this.activity.whatsAppStatusPath)) && ((UriPermission) persistedUriPermissions.get(i2)).isReadPermission()) {
                            bool = Boolean.TRUE;
                            break;
                        } else {
                            i2++;
                        }
                    }
                    // The saved URI is reused only when a read grant matched above and a path was
                    // stored; a missing grant or an empty saved value falls through to the picker.
                    if (bool.booleanValue() && string.length() != 0) {
                        this.activity.renameFromUri = Uri.parse(N_sharedPreferences2.getString("wa_path", ""));
                        Intent intent5 = new Intent(this.activity, StoryActivity.class);
                        this.activity.intentSenderLauncher.launch(intent5);
                        return;
                    }
                    // Both URIs must be assigned before the picker opens, because onActivityResult
                    // compares the picked tree against renameToUri and rejects anything else.
                    this.activity.renameFromUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", this.activity.whatsAppStatusDirPath);
                    this.activity.renameToUri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", this.activity.whatsAppStatusPath);
                    Intent intent6 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    // INITIAL_URI makes the tree picker start at the status directory document,
                    // and its result comes back through settingsLauncher to the picker branch
                    // above.
                    intent6.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", this.activity.whatsAppStatusDirPath));
                    this.activity.settingsLauncher.launch(intent6);
                    AnimationHelper.postDelayed(27, new Handler(Looper.getMainLooper()), 500L);
                    return;
                }
                return;
            default:
                // Any kind not handled above, including 0 to 2 and values above 16, only dismisses
                // the status dialog if it is showing.
                if (this.activity.wpStatusDialog.isShowing()) {
                    this.activity.wpStatusDialog.dismiss();
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The loading flags are updated before the null checks, so a null ad or a missing frame
        // still marks loading as finished.
        this.activity.isAdLoaded = true;
        this.activity.isAdLoading = false;
        this.activity.isAdRequested = false;
        if (nativeAd != null && this.activity.googleNativeFrame != null) {
            NativeAdView nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native_banner_item, (ViewGroup) null);
            // The four child views are registered as the ad's asset views before they are filled.
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
            ((TextView) nativeAdView.findViewById(R.id.appinstall_call_to_action)).setBackgroundResource(R.drawable.ads_btn);
            try {
                if (nativeAdView.getHeadlineView() != null) {
                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                }
            } catch (Exception unused) {
            }
            // Each optional asset follows the same rule: a null value hides the view (icon GONE,
            // body and button INVISIBLE so their space stays), a value fills and shows it, and an
            // exception while filling hides it again.
            if (nativeAd.getBody() == null) {
                if (nativeAdView.getBodyView() != null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                }
            } else if (nativeAdView.getBodyView() != null) {
                try {
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                } catch (Exception unused2) {
                    if (nativeAdView.getBodyView() != null) {
                        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (nativeAd.getIcon() == null) {
                if (nativeAdView.getIconView() != null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                }
            } else if (nativeAdView.getIconView() != null) {
                try {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                } catch (Exception unused3) {
                    if (nativeAdView.getIconView() != null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    }
                }
            }
            if (nativeAd.getCallToAction() == null) {
                if (nativeAdView.getCallToActionView() != null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                }
            } else if (nativeAdView.getCallToActionView() != null) {
                try {
                    ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                } catch (Exception unused4) {
                    if (nativeAdView.getCallToActionView() != null) {
                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    }
                }
            }
            // setNativeAd is called after the assets are filled. The frame is then emptied before
            // the new view is added, so it holds only this ad view.
            nativeAdView.setNativeAd(nativeAd);
            ViewGroup viewGroup = this.activity.googleNativeFrame;
            viewGroup.removeAllViews();
            viewGroup.addView(nativeAdView);
        }
    }
}
