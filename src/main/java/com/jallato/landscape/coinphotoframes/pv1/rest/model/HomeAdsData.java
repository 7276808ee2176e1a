/*
 * Target type for the home ads JSON. Gson fills each list from the key named in its SerializedName
 * annotation, so the JSON keys differ from the Java names; for example, FullScreenBanner lands in
 * blinkAdsList and adsDetails in fullAdsSubList. Five lists share the AdsSubData item type,
 * adsDetails uses the richer FullAdsSubData, and PrivacyPolicy uses PolicyData. Any list whose key
 * is missing from the JSON stays null, so callers need a null check before iterating.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeAdsData {
    @SerializedName("SliderBanner")
    private ArrayList<AdsSubData> sliderBanner;
    @SerializedName("advDetail")
    private ArrayList<AdsSubData> advDetail;
    @SerializedName("advBackDetails")
    private ArrayList<AdsSubData> advBackDetails;
    @SerializedName("adsDetails")
    private ArrayList<FullAdsSubData> fullAdsSubList;
    @SerializedName("advDetail_Circle_Ads")
    private ArrayList<AdsSubData> advDetailCircleAds;
    @SerializedName("FullScreenBanner")
    private ArrayList<AdsSubData> blinkAdsList;
    @SerializedName("PrivacyPolicy")
    private ArrayList<PolicyData> policyList;

    /**
     * Getters return the stored list itself rather than a copy, so changes made through them alter
     * this object.
     */
    public ArrayList<PolicyData> getPolicyList() {
        return policyList;
    }

    public void setPolicyList(ArrayList<PolicyData> policyList) {
        this.policyList = policyList;
    }

    public ArrayList<AdsSubData> getSliderBanner() {
        return sliderBanner;
    }

    public void setSliderBanner(ArrayList<AdsSubData> sliderBanner) {
        this.sliderBanner = sliderBanner;
    }

    public ArrayList<AdsSubData> getAdvDetail() {
        return advDetail;
    }

    public void setAdvDetail(ArrayList<AdsSubData> advDetail) {
        this.advDetail = advDetail;
    }

    public ArrayList<AdsSubData> getAdvBackDetails() {
        return advBackDetails;
    }

    public void setAdvBackDetails(ArrayList<AdsSubData> advBackDetails) {
        this.advBackDetails = advBackDetails;
    }

    public ArrayList<FullAdsSubData> getFullAdsSubList() {
        return fullAdsSubList;
    }

    public void setFullAdsSubList(ArrayList<FullAdsSubData> fullAdsSubList) {
        this.fullAdsSubList = fullAdsSubList;
    }

    public ArrayList<AdsSubData> getAdvDetailCircleAds() {
        return advDetailCircleAds;
    }

    public void setAdvDetailCircleAds(ArrayList<AdsSubData> advDetailCircleAds) {
        this.advDetailCircleAds = advDetailCircleAds;
    }

    public ArrayList<AdsSubData> getBlinkAdsList() {
        return blinkAdsList;
    }

    public void setBlinkAdsList(ArrayList<AdsSubData> blinkAdsList) {
        this.blinkAdsList = blinkAdsList;
    }

    public HomeAdsData() {
    }

    /**
     * One plain ad entry, where the link, banner, icon and name keys map to appLink, appImage,
     * appIcon and appName.
     */
    public static class AdsSubData {
        /**
         * String fields start empty, so a key missing from the JSON reads as an empty string
         * rather than null.
         */
        @SerializedName("link")
        private String appLink = "";
        @SerializedName("banner")
        private String appImage = "";
        @SerializedName("icon")
        private String appIcon = "";
        @SerializedName("name")
        private String appName = "";
        /**
         * viewType has no annotation, so Gson matches it by its field name. Gson builds the object
         * through the no-argument constructor, so viewType starts at 1 and keeps that value unless
         * the JSON has a viewType key.
         */
        private int viewType = 1;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }


        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public AdsSubData() {
        }
    }

    /**
     * A static nested class with a public no-argument constructor, so Gson can create it directly
     * and the field defaults below survive missing keys.
     */
    public static final class FullAdsSubData {
        @SerializedName("no")
        private int appNo = 0;
        /**
         * id defaults to 1 and no defaults to 0, so an item lacking both keys still reports appNo
         * 0 and appId 1.
         */
        @SerializedName("id")
        private int appId = 1;
        @SerializedName("app_name")
        private String appName = "";
        @SerializedName("app_package")
        private String appPackage = "";
        @SerializedName("app_icon")
        private String appIcon = "";
        @SerializedName("gdc_name")
        private String gdcName = "";
        @SerializedName("banner")
        private String appBanner = "";
        @SerializedName("description")
        private String appDescription = "";
        /**
         * rating and download are kept as text, so any numeric use needs parsing by the caller.
         */
        @SerializedName("rating")
        private String appRating = "";
        @SerializedName("download")
        private String appDownload = "";

        public int getAppNo() {
            return appNo;
        }

        public void setAppNo(int appNo) {
            this.appNo = appNo;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getAppBanner() {
            return appBanner;
        }

        public void setAppBanner(String appBanner) {
            this.appBanner = appBanner;
        }

        public String getAppDescription() {
            return appDescription;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }

        public String getAppRating() {
            return appRating;
        }

        public void setAppRating(String appRating) {
            this.appRating = appRating;
        }

        public String getAppDownload() {
            return appDownload;
        }

        public void setAppDownload(String appDownload) {
            this.appDownload = appDownload;
        }

        public FullAdsSubData() {
        }
    }

    /**
     * Unlike the other nested types, PolicyData is a non-static inner class, so each instance is
     * tied to an enclosing HomeAdsData and cannot be created with a bare new PolicyData() outside
     * one.
     */
    public class PolicyData {
        @SerializedName("policy")
        private String policy = "";
        @SerializedName("gdcName")
        private String gdcName = "";
        @SerializedName("gdcCode")
        private String gdcCode = "";

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getGdcName() {
            return gdcName;
        }

        public void setGdcName(String gdcName) {
            this.gdcName = gdcName;
        }

        public String getGdcCode() {
            return gdcCode;
        }

        public void setGdcCode(String gdcCode) {
            this.gdcCode = gdcCode;
        }

        public PolicyData() {
        }
    }
}
