/*
 * Callbacks that report a sticker chosen by name, a store opened with a view type, or the sticker
 * picker closed.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface StickerSelectedListener extends BaseListener {
    void onStickerSelected(String stickerName);

    void onStickerStoreSelected(int viewType);

    void onStickerClosed();
}
