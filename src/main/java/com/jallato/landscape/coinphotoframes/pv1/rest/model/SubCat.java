/*
 * Holds one sub-category record that Gson fills from the JSON keys sub_cat_name, small, banner,
 * large and images, plus an offline flag the app sets itself; each field is read and written
 * through a plain getter and setter pair.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCat {

    @SerializedName("sub_cat_name")
    @Expose
    private String subCatName;

    @SerializedName("small")
    @Expose
    private String small;

    @SerializedName("banner")
    @Expose
    private String banner;

    @SerializedName("large")
    @Expose
    private String large;

    /**
     * Stays null when the JSON has no images key, so callers must null-check before iterating.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    private boolean isOffline;

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }
}
