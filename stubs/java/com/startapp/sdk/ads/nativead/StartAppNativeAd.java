// Stand-in for the StartApp SDK (not served here): native ads; a load reports no ads.
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import java.util.ArrayList;

public class StartAppNativeAd {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }

    public interface AdEventListener {
        void onReceiveAd(StartAppNativeAd ad);

        void onFailedToReceiveAd(StartAppNativeAd ad);
    }
}
