package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.util.Log;
import android.view.View;

/**
 * Writes log lines under a fixed tag, but only when debug is true. i logs a message as given; spec
 * logs a View.MeasureSpec mode by its name.
 */
public class Logger {
    private static final String TAG = "ColorSeekBarLib";
    private static boolean debug;

    public static void i(final String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }


    /**
     * Expects only the mode part, such as the value from MeasureSpec.getMode. A full measure spec
     * that includes size bits matches no case and is logged as a raw int.
     */
    public static void spec(final int spec) {
        if (debug) {
            switch (spec) {
                case View.MeasureSpec.AT_MOST:
                    Log.i(TAG, "AT_MOST");
                    break;
                case View.MeasureSpec.EXACTLY:
                    Log.i(TAG, "EXACTLY");
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    Log.i(TAG, "UNSPECIFIED");
                    break;
                default:
                    Log.i(TAG, String.valueOf(spec));
            }
        }
    }
}
