// Stand-in for the DiscreteSlider library (not served here): dp to px conversion.
package com.etiennelawlor.discreteslider.library.utilities;

import android.content.Context;

public final class DisplayUtility {
    private DisplayUtility() { }

    public static int dp2px(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
