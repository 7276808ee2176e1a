package com.valvalio.allmodules.facearlib.renderer;

import android.graphics.Bitmap;
import android.os.Looper;

/**
 * The processing and render thread. It runs a Looper, and its RenderHandlerImage turns queued
 * messages into the calls below. The GL drawing and face tracking are the renderer's and the
 * tracker's (device parts), so the surface, tracker and frame calls do nothing here.
 */
public class ProcessAndRenderThreadImage extends Thread {

    private final Object startLock = new Object();
    private boolean ready;
    private volatile RenderHandlerImage handler;
    private volatile Bitmap sourceBitmap;

    @Override
    public void run() {
        Looper.prepare();
        handler = new RenderHandlerImage(this);
        synchronized (startLock) {
            ready = true;
            startLock.notifyAll();
        }
        Looper.loop();
        synchronized (startLock) {
            ready = false;
        }
    }

    /**
     * Blocks until run() has created the handler.
     */
    public void waitUntilReady() {
        synchronized (startLock) {
            while (!ready) {
                try {
                    startLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public RenderHandlerImage getHandler() {
        return handler;
    }

    void surfaceCreated() {
    }

    void surfaceChanged(int width, int height) {
    }

    void shutdown() {
        Looper.myLooper().quit();
    }

    void resetTracker() {
    }

    void updateSourceTexture(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /**
     * Queues a render of the current source image; may be called from any thread.
     */
    public void processImage() {
        if (handler != null && sourceBitmap != null) {
            handler.sendDraw();
        }
    }

    void render() {
    }

    public void getCameraFrame() {
    }
}
