/*
 * Holds shared string arrays: subtitle and audio language codes, aspect-ratio labels and ON/OFF
 * labels.
 */
package com.welronex.netiptv.util;

/**
 * Constants is a class which holds the constants that used in the application.
 */
public class Constants {

    /**
     * Unlike the other arrays this reference isn't final, so it can be replaced; the elements of
     * every array here stay writable.
     */
    public static String[] subtitleLanguageCodes = {
            "tr",
            "en",
            "ar",
            "fr",
            "ru",
            "de"
    };

    public static final String[] audioLanguageCodes = {
            "tr",
            "eng",
            "ar",
            "fr",
            "pe",
            "kr",
            "ru",
            "de"
    };
    public static final String[] aspectRatioLabels = {
            "Full Preview",
            "4:3",
            "16:9"
    };
    public static final String[] onOffLabels = {
            "ON",
            "OFF"
    };
    public static final String[] enabledLabels = {
            "ON",
            "OFF"
    };

}
