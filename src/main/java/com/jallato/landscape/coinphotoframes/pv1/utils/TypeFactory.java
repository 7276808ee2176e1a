/*
 * Loads four typefaces from the app's assets once, when the object is built, and returns them from
 * getters. The string constants match the asset base names used in the constructor.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Locale;

public class TypeFactory {
    public static final String CREEPY = "creepy";
    public static final String EXO_BLACK = "exoblack";
    public static final String LOST_HIGHWAY = "lost_highway";
    public static final String RESIDENT_EVIL = "resident_evil";

    /**
     * These are final and set only in the constructor, so each getter returns the same Typeface
     * instance for the life of the object.
     */
    private final Typeface creepy, exoblack, lost_highway, resident_evil;

    public TypeFactory(Context context) {
        AssetManager am = context.getAssets();
        // The path is built as "typeface/<name>.ttf", for example "typeface/creepy.ttf". Locale.US
        // keeps the formatting the same whatever the device locale is. Every construction reads
        // all four assets again, so one instance should be reused.
        creepy = Typeface.createFromAsset(am, String.format(Locale.US, "typeface/%s.ttf", "creepy"));
        exoblack = Typeface.createFromAsset(am, String.format(Locale.US, "typeface/%s.ttf", "exoblack"));
        lost_highway = Typeface.createFromAsset(am, String.format(Locale.US, "typeface/%s.ttf", "lost_highway"));
        resident_evil = Typeface.createFromAsset(am, String.format(Locale.US, "typeface/%s.ttf", "resident_evil"));

    }

    public Typeface getCreepy() {
        return creepy;
    }

    public Typeface getLost_highway() {
        return lost_highway;
    }

    public Typeface getResident_evil() {
        return resident_evil;
    }

    public Typeface getExoblack() {
        return exoblack;
    }
}
