/*
 * Gson target that reads the slogan_master array into mainCats. Expose matters only when the Gson
 * instance is built to require it.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SloganMaster {

    @SerializedName("slogan_master")
    @Expose
    private List<Solgan> mainCats = null;

    /**
     * The JSON key comes only from the annotation.
     */
    public List<Solgan> getMainCats() {
        return mainCats;
    }

    public void setMainCats(List<Solgan> mainCats) {
        this.mainCats = mainCats;
    }
}
