package com.valvalio.allmodules.collagelib;

import android.content.Context;
import android.util.Log;

public class Utility {

    private static final String TAG = "collagelib";

    /**
     * The largest side, in pixels, at which count ARGB images of that square size fit in a quarter
     * of the free heap, capped at maxSize and at least 256.
     */
    public static int maxSizeForDimension(Context context, int count, float maxSize) {
        Runtime rt = Runtime.getRuntime();
        long available = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        double side = Math.sqrt(available / (Math.max(count, 1) * 4.0 * 4.0));
        return (int) Math.min(maxSize, Math.max(256, side));
    }

    public static void logFreeMemory(Context context) {
        Runtime rt = Runtime.getRuntime();
        Log.d(TAG, "max " + rt.maxMemory() / 1024 + " KB, total " + rt.totalMemory() / 1024
                + " KB, free " + rt.freeMemory() / 1024 + " KB");
    }
}
