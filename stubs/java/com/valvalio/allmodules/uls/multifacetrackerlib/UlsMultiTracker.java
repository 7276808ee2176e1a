// Stand-in for the ULSee multi-face tracker SDK (a native library for a device, not served here): it never activates.
package com.valvalio.allmodules.uls.multifacetrackerlib;

import android.content.Context;

public class UlsMultiTracker {

    public enum UlsTrackerInterfaceType {
        NV21_BYTEARRAY
    }

    public UlsMultiTracker(Context context, int maxFaces, UlsTrackerInterfaceType type) {
    }

    public void setTrackerConfidenceThreshold(float trackThreshold, float detectThreshold) {
    }

    public boolean activate(String key) {
        return false;
    }

    public void setTrackMode(UlsTrackerMode mode) {
    }

    public void setSticky(boolean sticky) {
    }

    public void setHighPrecision(boolean highPrecision) {
    }
}
