/*
 * Mutable holder that pairs a user id and string status values with two Firebase DatabaseReference
 * handles for one user. The strings start as "" and the references as null, so an instance from
 * the no-arg constructor returns non-null strings until a setter is passed null. Nothing here
 * attaches listeners or reads from the references; they are only stored and handed back.
 */
package com.prinobex.RetrofitModelClass;

import com.google.firebase.database.DatabaseReference;

public class UserGroupOnlineCountDetailsModel {

    String user_id="";
    /**
     * Both references stay null until their setters run, so code that calls methods on them must
     * set them first.
     */
    DatabaseReference databaseGroupMessages_is_online=null;
    DatabaseReference databaseGroupMessages_read_count=null;
    String is_key="";
    String is_online="";
    /**
     * Held as a String, so a numeric use needs parsing, and the default "" makes Integer.parseInt
     * throw NumberFormatException.
     */
    String read_Count="";

    public UserGroupOnlineCountDetailsModel()
    {

    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public DatabaseReference getDatabaseGroupMessages_is_online() {
        return databaseGroupMessages_is_online;
    }

    public void setDatabaseGroupMessages_is_online(DatabaseReference databaseGroupMessages_is_online) {
        this.databaseGroupMessages_is_online = databaseGroupMessages_is_online;
    }

    public DatabaseReference getDatabaseGroupMessages_read_count() {
        return databaseGroupMessages_read_count;
    }

    public void setDatabaseGroupMessages_read_count(DatabaseReference databaseGroupMessages_read_count) {
        this.databaseGroupMessages_read_count = databaseGroupMessages_read_count;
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
