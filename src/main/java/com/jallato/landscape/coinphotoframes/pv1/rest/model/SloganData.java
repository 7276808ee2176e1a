/*
 * Keeps slogan categories in a single static list that all SloganData instances share.
 * NormalSloganSub models one category with its name, thumbnail and image paths.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import java.util.ArrayList;

public class SloganData {
    /**
     * Stays null until a list is set.
     */
    public static ArrayList<NormalSloganSub> listSlogans;

    public static ArrayList<NormalSloganSub> getListSlogans() {
        return listSlogans;
    }

    /**
     * Although this is non-static, it writes the class-wide list, replacing it for every caller of
     * getListSlogans.
     */
    public void setListSlogans(ArrayList<NormalSloganSub> listSlogans) {
        SloganData.listSlogans = listSlogans;
    }

    public SloganData() {
    }

    public static class NormalSloganSub {
        private String sloganCatName = "";
        private String sloganCatSmallImg = "";
        private String sloganBannerImg = "";
        private String sloganCatLargeImg = "";
        /**
         * The text fields above default to empty strings and this flag to false, so an unset field
         * reads as empty rather than null; the asset loader sets this flag to true.
         */
        private boolean isOffline;
        private ArrayList<String> sloganImages;

        public String getSloganCatName() {
            return sloganCatName;
        }

        public void setSloganCatName(String sloganCatName) {
            this.sloganCatName = sloganCatName;
        }

        public String getSloganCatSmallImg() {
            return sloganCatSmallImg;
        }

        public void setSloganCatSmallImg(String sloganCatSmallImg) {
            this.sloganCatSmallImg = sloganCatSmallImg;
        }

        public String getSloganBannerImg() {
            return sloganBannerImg;
        }

        public void setSloganBannerImg(String sloganBannerImg) {
            this.sloganBannerImg = sloganBannerImg;
        }

        public String getSloganCatLargeImg() {
            return sloganCatLargeImg;
        }

        public void setSloganCatLargeImg(String sloganCatLargeImg) {
            this.sloganCatLargeImg = sloganCatLargeImg;
        }

        public boolean isOffline() {
            return isOffline;
        }

        public void setOffline(boolean offline) {
            isOffline = offline;
        }

        public ArrayList<String> getSloganImages() {
            return sloganImages;
        }

        public void setSloganImages(ArrayList<String> sloganImages) {
            this.sloganImages = sloganImages;
        }

        public NormalSloganSub() {

        }
    }
}
