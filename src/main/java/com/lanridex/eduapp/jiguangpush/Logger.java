package com.lanridex.eduapp.jiguangpush;

import android.util.Log;

/**
 * Log helper for the push code.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
