/*
 * Turns calls from other threads into messages, then runs each one on the looper of the thread
 * that built this handler by calling the matching method of the processing-and-render thread. The
 * thread is held only weakly, so a message that arrives after it has been collected is logged and
 * dropped. Each send method pairs with one switch case in handleMessage, so a new message needs a
 * new code, a sender and a case.
 */
package com.valvalio.allmodules.facearlib.renderer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class RenderHandlerImage extends Handler {
    /**
     * The codes only need to be distinct within this handler, because handleMessage switches on
     * them; gaps between the values have no effect.
     */
    private static final int MSG_SURFACE_CREATED = 0;
    private static final int MSG_SURFACE_CHANGED = 1;
    private static final int MSG_SHUTDOWN = 2;

    private static final int MSG_RESET_TRACKER = 11;

    private static final int MSG_PROCSS_IMAGE = 3;
    private static final int MSG_UPDATE_TEXTURE = 4;

    private static final int MSG_RENDER = 22;

    /**
     * A weak reference lets the render thread be garbage-collected even while messages for it are
     * still queued on this handler.
     */
    private WeakReference<ProcessAndRenderThreadImage> mWeakRenderThread;

    /**
     * The no-argument Handler constructor binds to the looper of the thread running this
     * constructor, so messages are handled on that thread.
     */
    public RenderHandlerImage(ProcessAndRenderThreadImage renderThread) {
        mWeakRenderThread = new WeakReference<ProcessAndRenderThreadImage>(renderThread);
    }


    /**
     * Sends the "surface created" message.
     */
    public void sendSurfaceCreated() {
        sendMessage(obtainMessage(RenderHandlerImage.MSG_SURFACE_CREATED));
    }

    /**
     * Sends the "surface changed" message with the new width and height.
     */
    public void sendSurfaceChanged(int width, int height) {
        // Width goes in arg1 and height in arg2, and handleMessage reads them back in that order.
        sendMessage(obtainMessage(RenderHandlerImage.MSG_SURFACE_CHANGED, width, height));
    }

    /**
     * Sends the "shutdown" message, which tells the render thread to stop.
     */
    public void sendShutdown() {
        sendMessage(obtainMessage(RenderHandlerImage.MSG_SHUTDOWN));
    }

    public void sendResetTracker(RectF boundingBox, int rotation)
    {
        // Rotation rides in arg1, arg2 is fixed at 0 and the box is carried in obj.
        sendMessage(obtainMessage(RenderHandlerImage.MSG_RESET_TRACKER, rotation,0, boundingBox));
    }

    public void sendProcessImage(byte[] previewFrame)
    {
        sendMessage(obtainMessage(RenderHandlerImage.MSG_PROCSS_IMAGE, previewFrame));
    }

    public void sendUpdateTexture(Bitmap frameTex){
        // The bitmap travels as obj and is cast back to Bitmap when the message is handled.
        sendMessage(obtainMessage(RenderHandlerImage.MSG_UPDATE_TEXTURE, frameTex));
    }
    public void sendDraw(){
        sendMessage(obtainMessage(RenderHandlerImage.MSG_RENDER));
    }

    /**
     * Handles incoming messages.
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        // get() returns null once the thread has been collected, and then the message is ignored.
        ProcessAndRenderThreadImage renderThread = mWeakRenderThread.get();
        if (renderThread == null) {
            Log.w("TrackerFragment", "RenderHandler.handleMessage: weak ref is null");
            return;
        }

        switch (what) {
            case MSG_SURFACE_CREATED:
                renderThread.surfaceCreated();
                break;
            case MSG_SURFACE_CHANGED:
                renderThread.surfaceChanged(msg.arg1, msg.arg2);
                break;
            case MSG_SHUTDOWN:
                renderThread.shutdown();
                break;

            case MSG_RESET_TRACKER:
                renderThread.resetTracker();
                break;

            case MSG_PROCSS_IMAGE:
                // The frame in obj is the tracker's (a device part); the thread renders its source image.
                renderThread.processImage();
                break;

            case MSG_UPDATE_TEXTURE:
                renderThread.updateSourceTexture((Bitmap)msg.obj);
                break;

            case MSG_RENDER:
                renderThread.render();
                break;
            default:
                // An unrecognized code throws on the looper thread instead of being skipped.
                throw new RuntimeException("RenderHandler - unknown message " + what);
        }



    }
}
