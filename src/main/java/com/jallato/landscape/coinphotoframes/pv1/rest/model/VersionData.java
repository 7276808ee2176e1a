/*
 * Gson model for a JSON object whose version array lists entries carrying an integer version_code,
 * plus a process-wide flag.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionData {

    /**
     * Static, so it is shared by every instance and ignored by Gson's default field mapping.
     */
    public static boolean isShownUpdateDialog = false;

    /**
     * Null when the version key is absent.
     */
    @SerializedName("version")
    private ArrayList<VersionCode> listVersion = null;

    public ArrayList<VersionCode> getListVersion() {
        return listVersion;
    }

    public void setListVersion(ArrayList<VersionCode> listVersion) {
        this.listVersion = listVersion;
    }

    public static class VersionCode {
        /**
         * A missing key leaves the default 0.
         */
        @SerializedName("version_code")
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
