package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface WallpaperSelectedListener extends BaseListener {
    /**
     * This receives one String, even though the parameter name is plural.
     */
    void onWallpaperSelected(String filePaths);

    void onWallpaperStoreSelected(int viewType);

    void onWallpaperClosed();
}
