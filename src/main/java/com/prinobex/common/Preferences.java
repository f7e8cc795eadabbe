package com.prinobex.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prinobex.BlessApplication;
import com.prinobex.RetrofitModelClass.GetAllGroupsListModel;

/**
 * The app's stored settings and session values, kept in one SharedPreferences file. Values are
 * strings; a key that was never set, or was set to null, reads as "".
 */
public class Preferences {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPreferences() {
        return getPreferences(BlessApplication.getAppContext());
    }

    /**
     * Returns "" for a missing key, never null.
     */
    public static String GetValues(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * A null value removes the key, so it reads back as "".
     */
    public static void SetValues(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns false for a missing key.
     */
    public static boolean GetBooleanValues(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void SetBooleanValues(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the group as JSON, so the group screens can read back the one that was opened.
     */
    public static void setGroupDetailObject(Activity activity, String key, GetAllGroupsListModel.Datum datum) {
        getPreferences(activity).edit().putString(key, new Gson().toJson(datum)).apply();
    }

    /**
     * Returns null when no group was stored under the key.
     */
    public static GetAllGroupsListModel.Datum getGroupDetailObject(Activity activity, String key) {
        String json = getPreferences(activity).getString(key, "");
        if (json == null || json.length() == 0) {
            return null;
        }
        return new Gson().fromJson(json, GetAllGroupsListModel.Datum.class);
    }
}
