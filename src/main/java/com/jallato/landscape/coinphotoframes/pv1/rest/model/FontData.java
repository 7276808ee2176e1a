/*
 * Gson target in which the Font key fills listFonts with strings; listFonts stays null when the
 * key is absent.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FontData {

    @SerializedName("Font")
    private ArrayList<String> listFonts;

    public ArrayList<String> getListFonts() {
        return listFonts;
    }

    public void setListFonts(ArrayList<String> listFonts) {
        this.listFonts = listFonts;
    }

    public FontData() {
    }
}
