package com.jallato.landscape.coinphotoframes.pv1.AdsManager;

/**
 * Receives a preloaded native ad: an AdMob UnifiedNativeAd, a Facebook NativeAd or a
 * StartAppNativeAd.
 */
public interface OnAdLoaded {
    void onAdLoaded(Object ad);
}
