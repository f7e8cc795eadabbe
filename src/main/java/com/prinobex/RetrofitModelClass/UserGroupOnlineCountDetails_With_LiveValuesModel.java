/*
 * Holds the same four string fields as UserGroupOnlineCountDetailsModel but without the
 * DatabaseReference handles, so it carries plain values only.
 */
package com.prinobex.RetrofitModelClass;

public class UserGroupOnlineCountDetails_With_LiveValuesModel {
    /**
     * Each field starts as "" rather than null, so getters return a non-null string unless a
     * setter was given null.
     */
    String user_id="";
    String is_key="";
    String is_online="";
    String read_Count="";

    public UserGroupOnlineCountDetails_With_LiveValuesModel()
    {

    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_key() {
        return is_key;
    }

    public void setIs_key(String is_key) {
        this.is_key = is_key;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getRead_Count() {
        return read_Count;
    }

    public void setRead_Count(String read_Count) {
        this.read_Count = read_Count;
    }
}
