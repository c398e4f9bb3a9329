/*
 * Sets up the process before any activity starts: keeps the Application in a static field, then
 * initialises Prefs and the language.
 */
package com.welronex.netiptv;

import android.app.Application;

import com.welronex.netiptv.util.AppConfig;
import com.welronex.netiptv.util.Prefs;

public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Prefs.init(this);
        AppConfig.initLanguage();
    }
}
