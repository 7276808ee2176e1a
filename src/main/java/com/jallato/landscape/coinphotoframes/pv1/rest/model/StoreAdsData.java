/*
 * Maps the store JSON, through Gson key annotations, into home, top and new app lists plus named
 * categories. Each CatSubData groups StoreSubData entries under cat_name, and each StoreSubData
 * can carry its own list of app links in the nested AdsSubData. The nested types are non-static
 * inner classes, so creating one in code needs an instance of the enclosing class.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreAdsData {
    /**
     * Each list stays null when its key is missing from the JSON.
     */
    @SerializedName("Home")
    private ArrayList<StoreSubData> storeHomeList;
    @SerializedName("Top")
    private ArrayList<StoreSubData> storeTopList;
    @SerializedName("New")
    private ArrayList<StoreSubData> storeNewList;
    @SerializedName("catDetail")
    private ArrayList<CatSubData> categoryList;

    public ArrayList<StoreSubData> getStoreHomeList() {
        return storeHomeList;
    }

    public void setStoreHomeList(ArrayList<StoreSubData> storeHomeList) {
        this.storeHomeList = storeHomeList;
    }

    public ArrayList<StoreSubData> getStoreTopList() {
        return storeTopList;
    }

    public void setStoreTopList(ArrayList<StoreSubData> storeTopList) {
        this.storeTopList = storeTopList;
    }

    public ArrayList<StoreSubData> getStoreNewList() {
        return storeNewList;
    }

    public void setStoreNewList(ArrayList<StoreSubData> storeNewList) {
        this.storeNewList = storeNewList;
    }

    public ArrayList<CatSubData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CatSubData> categoryList) {
        this.categoryList = categoryList;
    }

    public StoreAdsData() {
    }

    /**
     * Pairs a category label with its apps; catSubList is null when cat_array is absent.
     */
    public class CatSubData {

        @SerializedName("cat_name")
        private String catName = "";
        @SerializedName("cat_array")
        private ArrayList<StoreSubData> catSubList;

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public ArrayList<StoreSubData> getCatSubList() {
            return catSubList;
        }

        public void setCatSubList(ArrayList<StoreSubData> catSubList) {
            this.catSubList = catSubList;
        }

        public CatSubData() {
        }
    }

    /**
     * At this level the banner key feeds appImage, while the nested entries take appImage from
     * icon.
     */
    public class StoreSubData {
        @SerializedName("app_name")
        private String appName = "";
        @SerializedName("app_package")
        private String appPackage = "";
        @SerializedName("banner")
        private String appImage = "";
        /**
         * The Apps key holds a nested array that is read into this class's inner AdsSubData type,
         * not HomeAdsData.AdsSubData.
         */
        @SerializedName("Apps")
        private ArrayList<AdsSubData> appsSubList;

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

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public ArrayList<AdsSubData> getAppsSubList() {
            return appsSubList;
        }

        public void setAppsSubList(ArrayList<AdsSubData> appsSubList) {
            this.appsSubList = appsSubList;
        }

        public StoreSubData() {
        }

        /**
         * This type is separate from HomeAdsData.AdsSubData despite the same simple name. Here the
         * icon key fills appImage, and there is no banner, appIcon or viewType field, so moving
         * data between the two types means mapping the fields one by one.
         */
        public class AdsSubData {
            @SerializedName("link")
            private String appLink = "";
            @SerializedName("icon")
            private String appImage = "";
            @SerializedName("name")
            private String appName = "";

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

            public AdsSubData() {
            }
        }
    }
}
