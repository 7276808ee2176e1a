/*
 * Holds app-wide static state: the downloaded home-ads, slogan and font data, the editor's colour
 * swatches and the last cropped photo. Every reference field starts null and is shared by all
 * screens, so readers must allow for null until some screen fills it.
 */
package com.jallato.landscape.coinphotoframes.pv1.AdsManager;

import android.net.Uri;

import com.jallato.landscape.coinphotoframes.pv1.rest.model.FontData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.HomeAdsData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.SloganMaster;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.Solgan;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    public static final String APP_PREF = "photo_frames_pref";

    /**
     * Static references outlive any single screen but not the process; after a process restart
     * they are null again.
     */
    public static HomeAdsData homeAdsData;
    public static ArrayList<HomeAdsData.FullAdsSubData> fullAdData;
    public static SloganMaster sloganmaster;

    /**
     * Main categories: 0 frames, 1 language slogans, 2 slogans, 3 stickers, 4 wallpapers.
     */
    public static List<Solgan> slgn;
    public static FontData fontData;

    /**
     * The editor's slogan tint swatches, in swatch order.
     */
    public static final String[] colorsArray = {
            "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#673AB7",
            "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
            "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#795548"
    };

    /**
     * The last cropped photo of the editor.
     */
    public static Uri newUri;
}
