// Stand-in for the ULSee multi-face tracker SDK (a native library for a device, not served here): tracking modes.
package com.valvalio.allmodules.uls.multifacetrackerlib;

public enum UlsTrackerMode {
    TRACK_COMBINED
}
