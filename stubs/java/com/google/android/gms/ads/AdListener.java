// Stand-in for Google Mobile Ads (play-services-ads, not served here): ad events. The LoadAdError callback also reports the older int-code one.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }
}
