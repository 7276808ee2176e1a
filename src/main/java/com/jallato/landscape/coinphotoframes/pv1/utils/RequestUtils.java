/*
 * Opens store and app links with ACTION_VIEW intents. Every exception is caught and printed, so
 * callers never have to handle one.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jallato.landscape.coinphotoframes.pv1.R;

public class RequestUtils {

    /**
     * Opens a store link as it is, or the store page of a package name: the Play app first, then
     * the web page.
     */
    public static void selectRateUs(Activity activity, String target) {
        try {
            // Links with one of these schemes open unchanged, and anything else is treated as a
            // package name. A null target throws at startsWith and is caught by the outer handler.
            if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("market://")) {
                openUrl(activity, target);
                return;
            }
            try {
                openUrl(activity, "market://details?id=" + target);
            } catch (ActivityNotFoundException e) {
                openUrl(activity, "https://play.google.com/store/apps/details?id=" + target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void selectMoreApps(Activity activity) {
        try {
            openUrl(activity, activity.getString(R.string.more_apps_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
