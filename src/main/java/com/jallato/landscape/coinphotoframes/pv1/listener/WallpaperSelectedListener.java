/*
 * Callbacks that report a wallpaper chosen by file path, a store opened with a view type, or
 * closing.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface WallpaperSelectedListener extends BaseListener {
    void onWallpaperSelected(String wallpaperPath);

    void onWallpaperStoreSelected(int viewType);

    void onWallpaperClosed();
}
