/*
 * Creates and loads ads from the Facebook, AdMob and StartApp SDKs for the app's screens. Banner
 * methods return a view that is already loading, and the caller attaches it to a layout. Native
 * methods render into the caller's container once the SDK's load callback fires. The dialog
 * preload chains AdMob, then Facebook, then StartApp through nested failure callbacks and hands
 * the raw ad object to an OnAdLoaded. Every loader makes a fresh SDK object per call, so nothing
 * is cached between screens. The public static fields are process-wide state that other screens
 * read and write.
 */
package com.jallato.landscape.coinphotoframes.pv1.AdsManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;

/**
 * The app's ad logic over the Facebook, AdMob and StartApp SDKs. The counters rotate the house
 * ads between screens.
 */
public class AdsManager {

    /**
     * Ad unit ids handed to each SDK: the Facebook ones go to the InterstitialAd, AdView and
     * NativeAd constructors, and the AdMob ones to setAdUnitId and AdLoader.Builder.
     */
    private static final String FB_INTERSTITIAL_ID = "fb_interstitial";
    private static final String FB_BANNER_ID = "fb_banner";
    private static final String FB_NATIVE_ID = "fb_native";
    private static final String ADMOB_BANNER_ID = "admob_banner";
    private static final String ADMOB_NATIVE_ID = "admob_native";

    /**
     * Process-wide flags that live as long as the process; after a restart they fall back to these
     * initial values.
     */
    public static boolean isUpdateAvailable;
    public static boolean isUpdateDialogAvailable = true;
    public static boolean isfirsttime = true;
    public static int versioncode;

    /**
     * Static ints that start at zero; no method of AdsManager changes them, so every change comes
     * from its callers.
     */
    public static int blinkAdsCountnew;
    public static int fullqctAdCount;
    public static int qctRandomCount;
    public static int qctbannerAdsCount;
    public static int bannerExitCount;

    /**
     * Loads a Facebook interstitial and shows it once loaded. Every event goes on to the listener,
     * so callers continue in onInterstitialDismissed or onError.
     */
    public static void GoToNextActivity(Activity activity, final InterstitialAdListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, FB_INTERSTITIAL_ID);
        // The wrapper forwards each callback unchanged and adds only the show on load. The
        // caller's listener must be non-null, because each method calls it without a check.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                listener.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onInterstitialDismissed(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(ad);
                // show runs after onAdLoaded has been forwarded, so the caller sees the load
                // before the ad covers the screen; without this call a loaded interstitial would
                // never appear.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onLoggingImpression(ad);
            }
        });
        // Loading is asynchronous and the method returns at once. A caller that moves to the next
        // screen has to do so both in onInterstitialDismissed and in onError, since a failed load
        // produces no dismiss.
        interstitialAd.loadAd();
    }

    /**
     * The banner is already loading when returned, and it shows only once the caller adds it to a
     * layout; the listener goes to the SDK as given.
     */
    public static View setFbBanner(Activity activity, com.facebook.ads.AdListener listener) {
        AdView adView = new AdView(activity, FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * The size and unit id are set before loadAd, because AdMob refuses to load an AdView that
     * lacks either.
     */
    public static View setAdmobBanner(Activity activity, com.google.android.gms.ads.AdListener listener) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * The StartApp banner starts loading on its own; no listener is attached, so the caller gets
     * no load or failure events.
     */
    public static View setStartAppBanner(Activity activity) {
        return new Banner(activity);
    }

    /**
     * Loads a Facebook native ad into the container. The listener may be null.
     */
    public static void setFbNative(final Activity activity, final ViewGroup container, final NativeAdListener listener) {
        // Each call makes a new NativeAd. The null checks in the wrapper are what let
        // LoadFbNativeAdForDialog pass no listener.
        final NativeAd nativeAd = new NativeAd(activity, FB_NATIVE_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (listener != null) listener.onMediaDownloaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is cleared first, so a repeated load replaces the old ad instead
                // of stacking a second one. It is made visible only here, so a caller can keep it
                // hidden until an ad arrives; on error it stays as it was.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300));
                container.setVisibility(View.VISIBLE);
                if (listener != null) listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (listener != null) listener.onLoggingImpression(ad);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * With no listener, a failed load is silent and the frame keeps its previous content and
     * visibility.
     */
    public static void LoadFbNativeAdForDialog(Activity activity, FrameLayout frameLayout) {
        setFbNative(activity, frameLayout, null);
    }

    /**
     * The AdMob native view is inflated, filled by populateUnifiedNativeAdView and swapped into
     * the container. Unlike setFbNative, this path leaves the container's visibility unchanged;
     * load events go only to the listener.
     */
    public static void LoadAdmobNativeAd(final Activity activity, final ViewGroup container, com.google.android.gms.ads.AdListener listener) {
        new AdLoader.Builder(activity, ADMOB_NATIVE_ID)
                .forUnifiedNativeAd(ad -> {
                    // Inflated with no parent; the layout params are applied when addView puts it
                    // in the container.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                            .inflate(R.layout.admob_native_ad_unified, null);
                    populateUnifiedNativeAdView(ad, adView);
                    container.removeAllViews();
                    container.addView(adView);
                })
                .withAdListener(listener)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void LoadStartAppNativeAd(final Activity activity, final ViewGroup container) {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);
        startAppNativeAd.loadAd(new StartAppNativeAd.AdEventListener() {
            @Override
            public void onReceiveAd(StartAppNativeAd ad) {
                // An empty batch leaves the container untouched, and it guards the get(0) below.
                if (ad.getNativeAds().isEmpty()) return;
                final NativeAdDetails details = ad.getNativeAds().get(0);
                // Passing the container with attachToRoot false gives correct layout params
                // without adding the view twice.
                View adLayout = LayoutInflater.from(activity).inflate(R.layout.startapp_large_native_ads, container, false);
                ((ImageView) adLayout.findViewById(R.id.imgFreeApp)).setImageBitmap(details.getImageBitmap());
                ((TextView) adLayout.findViewById(R.id.txtFreeApp)).setText(details.getTitle());
                ((TextView) adLayout.findViewById(R.id.txtDesc)).setText(details.getDescription());
                // The button opens the Play Store page for details.getPackacgeName(); a failed
                // start, such as no app to handle the link, is only printed.
                adLayout.findViewById(R.id.native_ad_call_to_action).setOnClickListener(v -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + details.getPackacgeName())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                container.removeAllViews();
                container.addView(adLayout);
            }

            // A failed load leaves the container as it was and reports nothing.
            @Override
            public void onFailedToReceiveAd(StartAppNativeAd ad) {
            }
        });
    }

    /**
     * Preloads one native ad for the dialogs, trying AdMob, then Facebook, then StartApp. The
     * callback gets the first ad that loads and is not called when none does.
     */
    public static void LoadFbNativeAdForDialogPreload(final Activity activity, final OnAdLoaded onAdLoaded) {
        // On success the UnifiedNativeAd itself goes to the callback and the chain stops. Because
        // the callback takes an Object, receivers must test the type with instanceof.
        new AdLoader.Builder(activity, ADMOB_NATIVE_ID)
                .forUnifiedNativeAd(onAdLoaded::onAdLoaded)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Facebook is tried only when AdMob fails, and StartApp only when Facebook
                        // fails, so one call delivers at most one ad.
                        preloadFbNative(activity, onAdLoaded);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static void preloadFbNative(final Activity activity, final OnAdLoaded onAdLoaded) {
        final NativeAd nativeAd = new NativeAd(activity, FB_NATIVE_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The StartApp object is passed whole; choosing an entry from getNativeAds() is
                // left to the receiver.
                final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);
                startAppNativeAd.loadAd(new StartAppNativeAd.AdEventListener() {
                    @Override
                    public void onReceiveAd(StartAppNativeAd ad) {
                        onAdLoaded.onAdLoaded(ad);
                    }

                    @Override
                    public void onFailedToReceiveAd(StartAppNativeAd ad) {
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The captured NativeAd is passed instead of the Ad parameter, so the receiver
                // gets the concrete Facebook type it can render.
                onAdLoaded.onAdLoaded(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Binds the ad's headline and body to the views of admob_native_ad_unified that have them.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is optional: findViewById returns null when the layout lacks that id,
        // and the registration is then skipped. Registering a view lets the SDK treat taps on it
        // as ad clicks.
        TextView headline = adView.findViewById(R.id.ad_headline);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
        }
        TextView body = adView.findViewById(R.id.ad_body);
        if (body != null) {
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);
        }
        // setNativeAd runs after the asset views are registered, so AdMob binds the views set
        // above.
        adView.setNativeAd(nativeAd);
    }
}
