/*
 * Runs once per process before any screen. It publishes itself as a static singleton, initialises
 * Universal Image Loader with defaults, and then builds the bundled asset lists.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import android.app.Application;

import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FacadeData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static AppController instance;
    public static ImageEffectActivity img_effect;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before FacadeData.initializeWith runs; in the other order that call would get
        // null from getInstance.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Lists the bundled slogans, stickers and frames; it reads the assets through getInstance().
        FacadeData.initializeWith();
    }
}
