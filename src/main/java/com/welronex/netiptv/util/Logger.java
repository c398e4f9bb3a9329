/*
 * Wraps android.util.Log with verbose, debug, info, warn and error calls. The untagged forms of
 * verbose, debug and error use the fixed [redline] tag, and the others take a tag from the caller.
 * Every method first checks isEnabled, which returns false, so no call reaches Log; the message
 * strings that callers build are still concatenated before each call.
 */
package com.welronex.netiptv.util;

import android.util.Log;

/**
 * This is a utility class using for logging.
 * It has similar methods with Log class but adds an information string with logging information.
 */
public class Logger {
    private static String loggerClassName = com.welronex.netiptv.util.Logger.class.getName();
    private static String threadClassName = java.lang.Thread.class.getName();
    private static String[] callerInfo = new String[2];
    /**
     * Index 0 is the tag for the untagged methods. Index 1 is empty and goes before " - " and the
     * message, so debug("x") would log " - x" under [redline].
     */
    private static final String[] tagPrefix = {"[redline]", ""};
    private static String[] getTagPrefix()
    {
        
        return tagPrefix;
    }

    /**
     * This one return value switches all output on or off.
     */
    private static boolean isEnabled(){
        return false;
    }


    public static void verbose(String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.v(tagPrefix[0],tagPrefix[1] + " - "+message);
    }
    public static void verboseTagged(String tag, String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.v(tag,tagPrefix[1] + " - "+message);
    }
    public static void debug(String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.d(tagPrefix[0],tagPrefix[1] + " - "+message);
    }
    public static void debugTagged(String tag, String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.d(tag, tagPrefix[1] + " - " + message);
    }
    public static void info(String tag, String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.i(tag,tagPrefix[1] + " - "+message);
    }
    public static void warn(String tag, String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.w(tag,tagPrefix[1] + " - "+message);
    }
    public static void error(String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.e(tagPrefix[0],tagPrefix[1] + " - "+message);
    }
    public static void errorTagged(String tag, String message)
    {
        if(!isEnabled()) return;

        String[] tagPrefix = getTagPrefix();
        Log.e(tag,tagPrefix[1] + " - "+message);
    }
}
