/*
 * Holds a group's resource list and the status of the add, delete and rename calls, with Gson
 * filling the private fields from the JSON keys. It has getters only, because Gson writes fields
 * by reflection and needs no setters, so other code can read a parsed reply but not change it.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group's resources (getResource), and the answer of addResource, deleteResource and
 * updateResourceName.
 */
public class GetGroupResourcesListApiResponseModel {

    @SerializedName("app_update")
    @Expose
    private AppUpdateModel appUpdate;
    /**
     * Null whenever a reply lacks a data key, so code that reuses this type for the add, delete or
     * rename answers must check it before reading.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    /**
     * Boxed, so it is null when the key is absent; Gson's Long adapter also accepts a quoted
     * number such as "7".
     */
    @SerializedName("ResponseCode")
    @Expose
    private Long responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("Result")
    @Expose
    private String result;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it show in this object.
     */
    public List<Datum> getData() {
        return data;
    }

    public Long getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getResult() {
        return result;
    }

    /**
     * One resource: a link, or an uploaded file (image, video or document) with its URL.
     */
    public static class Datum {
        /**
         * Text id; compare ids with equals rather than ==, because equal strings from separate
         * parses are usually different objects.
         */
        @SerializedName("res_id")
        @Expose
        private String res_id;
        @SerializedName("res_name")
        @Expose
        private String res_name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("file")
        @Expose
        private String file;
        @SerializedName("file_name")
        @Expose
        private String file_name;

        public String getRes_id() {
            return res_id;
        }

        public String getRes_name() {
            return res_name;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public String getFile() {
            return file;
        }

        public String getFile_name() {
            return file_name;
        }
    }
}
