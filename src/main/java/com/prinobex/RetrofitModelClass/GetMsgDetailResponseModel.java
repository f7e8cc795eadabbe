package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of one private conversation (getMsgDetail).
 */
public class GetMsgDetailResponseModel {

    /**
     * The live app version; callers read it when ResponseCode is -7.
     */
    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    @SerializedName("data")
    @Expose
    private Data data;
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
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

    public static class Data {

        /**
         * Push token of the other user.
         */
        @SerializedName("token")
        @Expose
        private String token;
        /**
         * Device platform of the other user: "android" or "ios".
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * "1" when either user has blocked the other.
         */
        @SerializedName("is_block")
        @Expose
        private String isBlock;
        @SerializedName("is_msg")
        @Expose
        private String isMsg;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(String isBlock) {
            this.isBlock = isBlock;
        }

        public String getIsMsg() {
            return isMsg;
        }

        public void setIsMsg(String isMsg) {
            this.isMsg = isMsg;
        }
    }
}
