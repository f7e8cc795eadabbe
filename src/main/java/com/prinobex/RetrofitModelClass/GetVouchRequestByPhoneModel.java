package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of vouchRequestByPhone and groupInviteByPhone.
 */
public class GetVouchRequestByPhoneModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Invitation link the app puts into the text message.
     */
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Boxed, so it is null when the key is missing. -7 tells the app it is older than the live
     * version (app_update then names that version) and 7 that the session has ended; callers
     * compare it with == or longValue().
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    /**
     * "True" when the call succeeded; callers compare it with equalsIgnoreCase.
     */
    @SerializedName("Result")
    @Expose
    private String result;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Long responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
