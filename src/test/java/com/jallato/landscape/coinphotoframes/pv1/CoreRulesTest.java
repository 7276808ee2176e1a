package com.jallato.landscape.coinphotoframes.pv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;
import com.valvalio.allmodules.common_libs.CommonLibrary;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private Activity activity() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void goToNextActivityShowsTheInterstitialThenContinues() {
        List<String> calls = new ArrayList<>();
        AdsManager.GoToNextActivity(activity(), new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) { calls.add("displayed"); }
            public void onInterstitialDismissed(Ad ad) { calls.add("dismissed"); }
            public void onError(Ad ad, AdError adError) { calls.add("error"); }
            public void onAdLoaded(Ad ad) { }
            public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { }
        });
        assertEquals(List.of("displayed", "dismissed"), calls);
    }

    @Test
    public void bannersAndNativeSlotsStayEmptyButNeverNull() {
        Activity activity = activity();
        View banner = AdsManager.setStartAppBanner(activity);
        assertNotNull(banner);
        FrameLayout slot = new FrameLayout(activity);
        AdsManager.LoadFbNativeAdForDialog(activity, slot);
        AdsManager.LoadStartAppNativeAd(activity, slot);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        Context context = AppController.getInstance();
        assertTrue(ConnectivityChangeReceiver.isConnected());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(ConnectivityChangeReceiver.isConnected());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ConnectivityChangeReceiver.isConnected());
    }

    @Test
    public void rateUsOpensALinkAsItIsAndAPackageOnTheStore() {
        Activity activity = activity();
        RequestUtils.selectRateUs(activity, "https://example.org/app");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/app", link.getDataString());
        RequestUtils.selectRateUs(activity, "com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAppIsNeverPro() {
        assertFalse(CommonLibrary.isAppPro(AppController.getInstance()));
    }
}
