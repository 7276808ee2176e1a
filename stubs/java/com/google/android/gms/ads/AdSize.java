// Stand-in for Google Mobile Ads (play-services-ads, not served here): banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
