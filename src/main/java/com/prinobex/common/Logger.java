package com.prinobex.common;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Any value is logged through String.valueOf, so a null or
 * non-String message (an int, a Uri, a list) is written as text instead of failing.
 */
public class Logger {

    public static final String TAG = "Prinobex";

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
