/*
 * Builds the text editor's palettes as new lists on each call: colour ints parsed from hex
 * strings, and drawable resource ids for the tiled patterns.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.graphics.Color;

import com.jallato.landscape.coinphotoframes.pv1.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Palettes of the text editor.
 */
public class DataBinder {

    /**
     * The array order is the swatch order. Each entry must be a format Color.parseColor accepts,
     * or it throws IllegalArgumentException when the palette is built.
     */
    private static final String[] TEXT_COLORS = {
            "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
            "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#607D8B"
    };

    /**
     * Colours for the text, background and shadow swatches.
     */
    public static ArrayList<Integer> fetchTextStickerColor() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (String color : TEXT_COLORS) {
            colors.add(Color.parseColor(color));
        }
        return colors;
    }

    /**
     * Bitmap drawables that are tiled behind the text.
     */
    public static ArrayList<Integer> fetchTextPatternData() {
        // Copying Arrays.asList into an ArrayList gives a resizable list that the caller may
        // change freely.
        return new ArrayList<>(Arrays.asList(R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3,
                R.drawable.pattern_4, R.drawable.pattern_5, R.drawable.pattern_6));
    }
}
