package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "app_update" object that most responses carry next to ResponseCode.
 */
public class AppUpdateModel {

    /**
     * The live Android version code as text; callers parse it with Integer.parseInt.
     */
    @SerializedName("android_version")
    @Expose
    private String androidVersion;
    /**
     * "1" when the server reports a newer app version.
     */
    @SerializedName("android_update")
    @Expose
    private String androidUpdate;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidUpdate() {
        return androidUpdate;
    }

    public void setAndroidUpdate(String androidUpdate) {
        this.androidUpdate = androidUpdate;
    }
}
