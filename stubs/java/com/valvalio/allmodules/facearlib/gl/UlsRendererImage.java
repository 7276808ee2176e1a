// Stand-in for the face-mask GL renderer (not served here): the state it shares with the render thread.
package com.valvalio.allmodules.facearlib.gl;

import android.os.Handler;

import com.valvalio.allmodules.facearlib.renderer.ProcessAndRenderThreadImage;
import com.valvalio.allmodules.uls.multifacetrackerlib.UlsMultiTracker;

public class UlsRendererImage {
    public static UlsMultiTracker mULSTracker;
    public static Handler mMainThreadHandler;
    public static ProcessAndRenderThreadImage mRenderThread;

    public static void setDevice(String device) {
    }
}
