/*
 * Keeps sticker categories in one static list shared across all StickerData instances, with
 * NormalStickerSub holding a category's name, thumbnail and image paths.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import java.util.ArrayList;

public class StickerData {
    /**
     * Null until setListNormalSticker is called.
     */
    public static ArrayList<NormalStickerSub> listNormalSticker;

    public static ArrayList<NormalStickerSub> getListNormalSticker() {
        return listNormalSticker;
    }

    /**
     * This instance setter changes the static field, so the list it stores is the one every
     * getListNormalSticker caller sees.
     */
    public void setListNormalSticker(ArrayList<NormalStickerSub> listNormalSticker) {
        StickerData.listNormalSticker = listNormalSticker;
    }

    public StickerData() {
    }

    public static class NormalStickerSub {
        private String stickerCatName = "";
        private String stickerCatSmallImg = "";
        private String stickerBannerImg = "";
        private String stickerCatLargeImg = "";
        /**
         * The string fields above begin as empty strings and this flag begins as false. Loading
         * from assets sets this flag, the name, the small image and the images, while the banner
         * and large image stay empty.
         */
        private boolean isOffline;
        private ArrayList<String> stickerImages;

        public String getStickerCatName() {
            return stickerCatName;
        }

        public void setStickerCatName(String stickerCatName) {
            this.stickerCatName = stickerCatName;
        }

        public String getStickerCatSmallImg() {
            return stickerCatSmallImg;
        }

        public void setStickerCatSmallImg(String stickerCatSmallImg) {
            this.stickerCatSmallImg = stickerCatSmallImg;
        }

        public String getStickerBannerImg() {
            return stickerBannerImg;
        }

        public void setStickerBannerImg(String stickerBannerImg) {
            this.stickerBannerImg = stickerBannerImg;
        }

        public String getStickerCatLargeImg() {
            return stickerCatLargeImg;
        }

        public void setStickerCatLargeImg(String stickerCatLargeImg) {
            this.stickerCatLargeImg = stickerCatLargeImg;
        }

        public boolean isOffline() {
            return isOffline;
        }

        public void setOffline(boolean offline) {
            isOffline = offline;
        }

        public ArrayList<String> getStickerImages() {
            return stickerImages;
        }

        public void setStickerImages(ArrayList<String> stickerImages) {
            this.stickerImages = stickerImages;
        }

        public NormalStickerSub() {
        }
    }
}
