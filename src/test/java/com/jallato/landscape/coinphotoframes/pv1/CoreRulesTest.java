/*
 * Checks two app-wide rules under Robolectric: moving to the next screen shows an interstitial and
 * reports it in order, and the app never reports itself as pro.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.valvalio.allmodules.common_libs.CommonLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // Only the listener's calls are recorded; the test expects them to arrive before
        // GoToNextActivity returns.
        AdsManager.GoToNextActivity(activity(), new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) { calls.add("displayed"); }
            public void onInterstitialDismissed(Ad ad) { calls.add("dismissed"); }
            public void onError(Ad ad, AdError adError) { calls.add("error"); }
            public void onAdLoaded(Ad ad) { }
            public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { }
        });
        // Displayed must come before dismissed, with no error in between.
        assertEquals(List.of("displayed", "dismissed"), calls);
    }

    @Test
    public void theAppIsNeverPro() {
        // Checked against the application context.
        assertFalse(CommonLibrary.isAppPro(AppController.getInstance()));
    }
}
