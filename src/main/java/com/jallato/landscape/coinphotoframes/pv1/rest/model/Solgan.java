/*
 * Gson model of one category: "cat_name" fills the name and "sub_cat" the sub-category list. The
 * list keeps its null initial value when the key is absent, so getSubCats can return null.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One main category of "slogan_master".
 */
public class Solgan {

    @SerializedName("cat_name")
    @Expose
    private String catName;

    @SerializedName("sub_cat")
    @Expose
    private List<SubCat> subCats = null;

    public String getCat_name() {
        return catName;
    }

    public List<SubCat> getSubCats() {
        return subCats;
    }
}
