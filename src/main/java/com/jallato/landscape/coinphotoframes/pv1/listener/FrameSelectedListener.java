/*
 * Callbacks that report a frame chosen by name, a store opened with a view type, or the frame
 * picker closed.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface FrameSelectedListener extends BaseListener {
    void onFrameSelected(String frameName);

    void onFrameStoreSelected(int viewType);

    void onFrameClosed();
}
