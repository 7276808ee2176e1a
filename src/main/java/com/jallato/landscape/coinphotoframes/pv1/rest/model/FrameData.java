/*
 * Holds frame categories in one static list shared by every FrameData instance, with FrameSub
 * describing a single category and its images.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import java.util.ArrayList;

public class FrameData {
    /**
     * Null until setListFrames is called.
     */
    public static ArrayList<FrameSub> listFrames;

    public static ArrayList<FrameSub> getListFrames() {
        return listFrames;
    }

    /**
     * Although this is an instance method, it writes the static field, so a set through any
     * instance replaces the list for every reader of getListFrames.
     */
    public void setListFrames(ArrayList<FrameSub> listFrames) {
        FrameData.listFrames = listFrames;
    }

    public FrameData() {
    }

    public static class FrameSub {
        private String frameCatName = "";
        private String frameCatSmallImg = "";
        private String frameBannerImg = "";
        private String frameCatLargeImg = "";
        /**
         * Text fields start as empty strings and isOffline as false. The asset loader sets only
         * the name, small image, images and offline flag, leaving the banner and large image
         * empty.
         */
        private boolean isOffline;
        private ArrayList<String> frameImages;

        public String getFrameCatName() {
            return frameCatName;
        }

        public void setFrameCatName(String frameCatName) {
            this.frameCatName = frameCatName;
        }

        public String getFrameCatSmallImg() {
            return frameCatSmallImg;
        }

        public void setFrameCatSmallImg(String frameCatSmallImg) {
            this.frameCatSmallImg = frameCatSmallImg;
        }

        public String getFrameBannerImg() {
            return frameBannerImg;
        }

        public void setFrameBannerImg(String frameBannerImg) {
            this.frameBannerImg = frameBannerImg;
        }

        public String getFrameCatLargeImg() {
            return frameCatLargeImg;
        }

        public void setFrameCatLargeImg(String frameCatLargeImg) {
            this.frameCatLargeImg = frameCatLargeImg;
        }

        public boolean isOffline() {
            return isOffline;
        }

        public void setOffline(boolean offline) {
            isOffline = offline;
        }

        public ArrayList<String> getFrameImages() {
            return frameImages;
        }

        public void setFrameImages(ArrayList<String> frameImages) {
            this.frameImages = frameImages;
        }

        public FrameSub() {

        }
    }
}
