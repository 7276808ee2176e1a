/*
 * Static entry points that set up one shared face tracker and drive a single processing-and-render
 * thread, both kept in static fields of UlsRendererImage. initialize must run first: it creates
 * the tracker, activates it with the key, stores a main-looper handler and returns the activation
 * result. startProcessAndRenderThread stores and starts the thread, blocks until it is ready and
 * queues surface-created. onSurfaceChanged, getCameraFrame and updateTexture then forward to that
 * thread, and stopProcessAndRenderThread shuts it down, waits for it to end and clears the field.
 */
package com.valvalio.allmodules.facearlib.renderer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.valvalio.allmodules.facearlib.gl.UlsRendererImage;
import com.valvalio.allmodules.uls.multifacetrackerlib.UlsMultiTracker;
import com.valvalio.allmodules.uls.multifacetrackerlib.UlsTrackerMode;

public class UlsMaskTryOnImage {

    public static boolean initialize(Activity activity, String key, String bundlePath, int numberOfFaces) {
        UlsRendererImage.setDevice(Build.DEVICE);
        UlsRendererImage.mULSTracker = new UlsMultiTracker(activity, numberOfFaces, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
        UlsRendererImage.mULSTracker.setTrackerConfidenceThreshold(0.2f, 0.2f);
        // The settings below are applied even when activation fails; the caller learns of a
        // failure only from the returned value.
        boolean result = UlsRendererImage.mULSTracker.activate(key);
        UlsRendererImage.mMainThreadHandler = new Handler(activity.getMainLooper());
        UlsRendererImage.mULSTracker.setTrackMode(UlsTrackerMode.TRACK_COMBINED);
        UlsRendererImage.mULSTracker.setSticky(true);
        UlsRendererImage.mULSTracker.setHighPrecision(false);
        return result;
    }

    public static void startProcessAndRenderThread(ProcessAndRenderThreadImage renderThread){
        UlsRendererImage.mRenderThread = renderThread;
        UlsRendererImage.mRenderThread.setName("Processing+Render thread");
        UlsRendererImage.mRenderThread.start();
        // Blocking here lets the handler be fetched right after start; a null handler is still
        // skipped.
        UlsRendererImage.mRenderThread.waitUntilReady();

        RenderHandlerImage rh = UlsRendererImage.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceCreated();
        }
    }

    public static void onSurfaceChanged(int width, int height) {
        RenderHandlerImage rh = UlsRendererImage.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceChanged(width, height);
            // This call runs directly on the caller's thread rather than being queued, so it can
            // run before the queued surface-changed message is handled.
            UlsRendererImage.mRenderThread.processImage();
        }
    }

    public static void stopProcessAndRenderThread(){
        RenderHandlerImage rh = UlsRendererImage.mRenderThread.getHandler();
        if (rh != null) {
            rh.sendShutdown();
            try {
                // Waits until the thread has handled the shutdown and finished.
                UlsRendererImage.mRenderThread.join();
            } catch (InterruptedException ie) {
                // not expected
                throw new RuntimeException("renderthread shutdown join was interrupted", ie);
            }
        }
        // The field is cleared even when no handler was found; after this, getCameraFrame does
        // nothing until a thread is started again.
        UlsRendererImage.mRenderThread = null;
    }

    public static void getCameraFrame(){
        if (UlsRendererImage.mRenderThread != null){
            UlsRendererImage.mRenderThread.getCameraFrame();
        }
    }

    public static void updateTexture(Bitmap textureObject){
        UlsRendererImage.mRenderThread.getHandler().sendUpdateTexture(textureObject);
    }

}
