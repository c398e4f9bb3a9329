/*
 * Static wrapper over the app's default SharedPreferences. init must run before any other call,
 * because every method uses the static prefs or editor. putInt, putString and removeAndCommit
 * write at once through commit.
 */
package com.welronex.netiptv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A Class about easy to use application SharedPreferences.
 */
public class Prefs {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public static void init(Context context) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Each call to init replaces the shared editor, so an uncommitted remove on the old editor
        // is lost.
        editor = prefs.edit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void remove(String key) {
        // Nothing is written here; the next commit on this editor, from a put or removeAndCommit,
        // applies the removal.
        editor.remove(key);
    }

    public static void removeAndCommit(String key) {
        editor.remove(key);
        editor.commit();
    }
}
