// Stand-in for the StartApp SDK (not served here): one native ad (the SDK spells getPackacgeName so).
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    String getPackacgeName();
}
