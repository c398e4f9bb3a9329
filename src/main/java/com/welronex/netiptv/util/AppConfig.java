/*
 * Holds the app's global settings in static fields and shared preferences, and builds the request
 * URLs sent to the streaming portal. Each URL builder joins a base from buildBaseUrl with the user
 * code, pid, MAC, device id and a check value from getCheckCode. The CRC32 behind that check value
 * covers the current userCode, so the user code must be loaded through loadUserCode or setUserCode
 * before URLs are built. initLanguage sets the shared language field that most builders send, and
 * it clears the per-page language filters when the language changes. The remaining getters and
 * setters wrap Prefs keys for player, subtitle and parental options, falling back to the static
 * defaults.
 */
package com.welronex.netiptv.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welronex.netiptv.MyApplication;
import com.welronex.netiptv.R;

import java.io.File;
import java.util.Locale;
import java.util.zip.CRC32;

public class AppConfig {
    private static final String TAG = AppConfig.class.getSimpleName();

    /**
     * Placeholder user code. loadUserCode treats exactly this value as not loaded yet and then
     * reads the saved code from preferences.
     */
    public static String userCode = "0000000000";
    /**
     * Sent as the pid parameter by most builders. setPid replaces it and persists it, while
     * getLoginUrl may send a different pid without changing this field.
     */
    public static String pid = "1";
    public static String defaultLogoUrl = "http://files.streambox.example/chlogo/default.png";

    /**
     * True only when the URL equals defaultLogoUrl ignoring case and the device brand is exactly
     * "NEMO". logoURL must not be null, because equalsIgnoreCase is called on it.
     */
    public static boolean isNemoDefaultLogo(String logoURL){
        return logoURL.equalsIgnoreCase(AppConfig.defaultLogoUrl) && Build.BRAND.equals("NEMO");
    }

    /**
     * Per-type slots read by getCheckCode. A value of -1L in a slot makes getCheckCode compute the
     * CRC32 for that type.
     */
    private static long cachedCheckInfo = -1L, cachedCheckLogin = -1L, cachedCheckChannel = -1L, cachedCheckVod = -1L, cachedCheckTvSeries = -1L, cachedCheckRadio = -1L, cachedCheckMusic = -1L, cachedCheckSubtitle = -1L, cachedCheckFav = -1L;
    /**
     * Language code sent as the lang parameter. initLanguage sets it to a supported system
     * language or to "eng".
     */
    public static String language = "eng";


    /**
     * Fallbacks returned by the matching getters below when nothing has been stored under their
     * preference keys.
     */
    public  static int previewModeDefault = 0;
    public  static int cacheModeDefault = 0;
    public  static int decodeModeDefault = 0;
    public  static int subtitlePosDefault = 0;
    public  static int subtitleColorDefault = 0;
    public  static int subtitleSizeDefault = 0;

    /**
     * When the brand reports "MBX", the manufacturer is used instead. The result is sent as
     * customer and is also part of clientAgent, so it feeds every check code.
     */
    private static final String deviceBrand = Build.BRAND.equals("MBX") ? Build.MANUFACTURER: Build.BRAND;
    private static final String deviceModel = Build.MODEL;

    /**
     * Picks the language from the system locale. For a locale "fr" that appears in
     * Constants.subtitleLanguageCodes, language becomes "fr"; for "en", or for any code not in
     * that list, it becomes "eng".
     */
    public static void initLanguage() {
        android.content.res.Configuration conf = MyApplication.instance.getResources().getConfiguration();
        Locale loc = conf.locale;
        String ll = loc.getLanguage();
        boolean sup = false;
        for (int i = 0; i < Constants.subtitleLanguageCodes.length; i++) {
            if (ll.equals(Constants.subtitleLanguageCodes[i])) {
                sup = true;
            }
        }
        // Read before the new value is chosen so that a change can be detected below.
        String old = getOsdLang();
        if (sup&&(!ll.equalsIgnoreCase("en"))) {
            language = ll;
        } else {
            language = "eng";
        }
        Logger.debugTagged("streambox", "-----------Lang_Default = " + language);
        // On first run, when nothing is stored, or after a language change, the stored per-page
        // filters and the live off-info value are cleared so they don't keep values tied to the
        // old language. The new language is then saved.
        if(old==null||(!language.equals(old))){
            Prefs.remove("sp_live_lang");
            Prefs.remove("sp_live_off_info");
            Prefs.remove("sp_vod_lang");
            Prefs.remove("sp_tvseries_lang");
            Prefs.remove("sp_music_lang");
            Prefs.remove("sp_radio_lang");
            setOsdLang(language);
        }
    }


    public static String getOsdLang() {
        String lang = Prefs.getString("sp_osd_lang_new", null);
        Logger.debug("-----------getOSDLang = " + lang);
        return lang;
    }

    public static void setOsdLang(String lang) {
        Prefs.putString("sp_osd_lang_new", lang);
    }


    /**
     * Page indexes are 0 live, 1 VOD, 2 TV series, 3 music and 4 radio; any other page stores
     * nothing.
     */
    public static void setLanguageFilter(String lang, int page) {
        switch (page) {
            case 0:
                Prefs.putString("sp_live_lang", lang);
                break;
            case 1:
                Prefs.putString("sp_vod_lang", lang);
                break;
            case 2:
                Prefs.putString("sp_tvseries_lang", lang);
                break;
            case 3:
                Prefs.putString("sp_music_lang", lang);
                break;
            case 4:
                Prefs.putString("sp_radio_lang", lang);
                break;

        }
    }

    /**
     * Uses the same page indexes as setLanguageFilter. Returns the localized "all" string when
     * nothing is stored or when the page is unknown.
     */
    public static String getLanguageFilter(int page) {
        String lang = MyApplication.instance.getString(R.string.all);;
        switch (page) {
            case 0:
                lang = Prefs.getString("sp_live_lang", lang);
                break;
            case 1:
                lang = Prefs.getString("sp_vod_lang", lang);
                break;
            case 2:
                lang = Prefs.getString("sp_tvseries_lang", lang);
                break;
            case 3:
                lang = Prefs.getString("sp_music_lang", lang);
                break;
            case 4:
                lang = Prefs.getString("sp_radio_lang", lang);
                break;
        }
        Logger.debugTagged("streambox", "getLanguageFilter type =  lang = " + lang);
        return lang;
    }

    /**
     * Maps content type codes to the same keys: 1 and 12 live, 3 VOD, 6 TV series, 9 music and 10
     * radio. Any other type gets the localized "all" string.
     */
    public static String getCategoryLanguageFilter(int type) {
        String lang = MyApplication.instance.getString(R.string.all);;
        switch (type) {
            case 1:
            case 12:
                lang = Prefs.getString("sp_live_lang", lang);
                break;
            case 3:
                lang = Prefs.getString("sp_vod_lang", lang);
                break;
            case 6:
                lang = Prefs.getString("sp_tvseries_lang", lang);
                break;
            case 9:
                lang = Prefs.getString("sp_music_lang", lang);
                break;
            case 10:
                lang = Prefs.getString("sp_radio_lang", lang);
                break;
        }
        Logger.debugTagged("streambox", "getLanguageFilter type =  lang = " + lang);
        return lang;
    }

    /**
     * Each builder pairs its script with a fixed getCheckCode type: channels 2, VOD 3, TV series
     * 4, radio 5, music 6, subtitles 7, favourites 8, login 1 and settings pages 0. mac comes from
     * MacAddressProvider, while sn carries the id from getMacAddress.
     */
    public static String getChannelUrl(Context context, String server) {
        String url = buildBaseUrl(server) + "ch.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context)+"&customer="+deviceBrand +"&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 2);
        return url;

    }

    /**
     * The three TV series builders differ only in page (list, detail or episode) and in whether
     * itemid is sent.
     */
    public static String getTvSeriesListUrl(Context context, String server) {
        String url = buildBaseUrl(server) + "tvseries.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=list" + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 4);
        return url;

    }

    public static String getTvSeriesDetailUrl(Context context, String server, String channelID) {
        String url = buildBaseUrl(server) + "tvseries.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=detail" + "&itemid=" + channelID + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 4);
        return url;

    }
    public static String getTvSeriesEpisodeUrl(Context context, String server, String channelID) {
        String url = buildBaseUrl(server) + "tvseries.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=episode" + "&itemid=" + channelID + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 4);
        return url;

    }

    /**
     * VOD list and detail share check type 3, and detail adds itemid.
     */
    public static String getVodListUrl(Context context, String server) {
        String url = buildBaseUrl(server) + "vod.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=list" + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 3);
        return url;

    }

    public static String getVodDetailUrl(Context context, String server, String channelID) {
        String url = buildBaseUrl(server) + "vod.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=detail" + "&itemid=" + channelID + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 3);
        return url;

    }

    public static String getRadioUrl(Context context, String server) {
        String url = buildBaseUrl(server) + "radio.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 5);
        return url;

    }

    public static String getMusicUrl(Context context, String server) {
        String url = buildBaseUrl(server) + "music.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&lang=" + language + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 6);
        return url;

    }



    /**
     * Favourite add, list and delete all use check type 8. pageType is sent as itemtype, and no
     * lang parameter is included.
     */
    public static String getFavAddUrl(Context context, String server, String channelID, int pageType) {
        String url = buildBaseUrl(server) + "fav.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=add" + "&itemtype=" + pageType + "&itemid=" + channelID + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 8);
        return url;
    }

    public static String getFavListUrl(Context context, String server, int pageType) {
        String url = buildBaseUrl(server) + "fav.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=list" + "&itemtype=" + pageType + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 8);
        return url;
    }

    public static String getFavDelUrl(Context context, String server, String channelID, int pageType) {
        String url = buildBaseUrl(server) + "fav.php" + "?" + "usercode=" + getUserCode() + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&page=del" + "&itemtype=" + pageType + "&itemid=" + channelID + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 8);
        return url;
    }

    /**
     * Subtitle request for itemtype 2. getSubtitleUrlAlt below is identical except that it sends
     * itemtype 5.
     */
    public static String getSubtitleUrl(Context context, String server, String channelID) {
        String url = buildBaseUrl(server) + "subtitle.php?"
                + "usercode="
                + getUserCode()
                + "&pid="
                + pid
                + "&mac="
                + MacAddressProvider.getMac(context)
                + "&sn="
                + getMacAddress(context)
                + "&itemtype=2"
                + "&itemid="
                + channelID
                + "&lang="
                + language
                + "&cs="
                + "amlogic"
                + "&check="
                + getCheckCode(context, 7);
        return url;
    }
    public static String getSubtitleUrlAlt(Context context, String server, String channelID) {
        String url = buildBaseUrl(server) + "subtitle.php?"
                + "usercode="
                + getUserCode()
                + "&pid="
                + pid
                + "&mac="
                + MacAddressProvider.getMac(context)
                + "&sn="
                + getMacAddress(context)
                + "&itemtype=5"
                + "&itemid="
                + channelID
                + "&lang="
                + language
                + "&cs="
                + "amlogic"
                + "&check="
                + getCheckCode(context, 7);
        return url;
    }



    /**
     * Empty userCode or pid arguments fall back to the stored user code and to the pid saved by
     * setPid. If no pid was ever saved, getDefaultServerPid returns null and the text "null" is
     * sent. The static pid field is left unchanged either way.
     */
    public static String getLoginUrl(Context context, String server, String userCode, String pid) {
        String mac = MacAddressProvider.getMac(context);
        mac = mac.replaceAll("-", "");

        String realUserCode ;
        if (TextUtils.isEmpty(userCode)) {
            realUserCode = AppConfig.getUserCode();
        } else {
            realUserCode = userCode;
        }
        String realPid ;
        if (TextUtils.isEmpty(pid)) {
            realPid = AppConfig.getDefaultServerPid();
        } else {
            realPid = pid;
        }

        // The check code covers the user code that is sent, which may differ from the stored one.
        String storedUserCode = AppConfig.userCode;
        // getCheckCode reads userCode through getUserCode, so the field is swapped in only for the
        // URL build and restored right after. For example, with stored "0000000000" and argument
        // "1234567890", the check is computed over "1234567890" and the field ends as
        // "0000000000".
        AppConfig.userCode = realUserCode;
        String url = buildBaseUrl(server)+"login.php?usercode=" + realUserCode + "&pid=" + realPid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context)
                + "&customer="+deviceBrand
                + "&model=" +deviceModel + "&cs=" + "amlogic" + "&check=" + getCheckCode(context,1);
        AppConfig.userCode = storedUserCode;
        Logger.debug("-------URL str = "+url);
        return url;

    }

    /**
     * The info page sends neither user code nor pid, which matches check type 0 leaving the user
     * code out of the CRC32.
     */
    public static String getInfoUrl(Context context, String server) {
        String url = buildBaseUrl(server)+"settings.php?&page=info&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&cs=" + "amlogic" + "&check=" + getCheckCode(context,0);
        return url;
    }

    /**
     * The password argument travels in the userid parameter.
     */
    public static String getSetAdultUrl(Context context, String server, String password) {
        String url = buildBaseUrl(server)+"settings.php?&page=set&userid=" + password + "&pid=" + pid + "&type=adult" + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 0);
        return url;
    }

    public static String getNotificationsUrl(Context context, String server, String message) {
        String url = buildBaseUrl(server)+"settings.php?&page=notifications&userid=" + message + "&pid=" + pid + "&lang=" + language + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&cs=" + "amlogic" + "&check=" + getCheckCode(context,0);
        return url;
    }

    public static String getReportUrl(Context context, String server, String message) {

        String url = buildBaseUrl(server)+"settings.php?&page=report&userid=" + message + "&pid=" + pid + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 0);
        return url;

    }
    /**
     * Always built on the configured server, because buildBaseUrl receives null; pid is appended
     * last.
     */
    public static String getDeviceDeleteUrl(Context context, String deviceId,String password) {

        String url = buildBaseUrl(null)+"settings.php?&page=devicedel&deviceid=" + deviceId+"&userid=" + password+"&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context)+ "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 0)+"&pid="+pid;
        return url;

    }
    public static String getDeviceListUrl(Context context, String server, String message) {

        String url = buildBaseUrl(server)+"settings.php?&page=device&userid=" + message + "&mac=" + MacAddressProvider.getMac(context) + "&sn=" + getMacAddress(context) + "&cs=" + "amlogic" + "&check=" + getCheckCode(context, 0)+"&pid="+pid;
        return url;
    }

    // Falls back to the configured server when none is given and adds a scheme if missing
    private static String buildBaseUrl(String serverUrl)
    {
        // Null or empty input falls back to the serverUrl field, which setServerUrl changes.
        if(TextUtils.isEmpty(serverUrl)){
            return AppConfig.serverUrl + File.separator;
        }else if(serverUrl.contains("http://")||serverUrl.contains("https://")){
            return serverUrl + File.separator;
        }else {
            return ("http://"+serverUrl) + File.separator;
        }
    }
    private static String defaultHost = "portal.example/streambox_apk";
    /**
     * Base used by buildBaseUrl when no server is passed. It starts at the built-in host and is
     * replaced by setServerUrl.
     */
    private static String serverUrl = "http://"+defaultHost;

    /**
     * Prefers the server saved by setServerUrl. Only when none is saved does it read "check_ip",
     * falling back to the current serverUrl.
     */
    public static String getCheckServerIp() {
        String s = getDefaultServerIp();
        Logger.debugTagged(TAG, "-----------getCheckServerIP0 = " + s);
        if (s == null) {
            s = Prefs.getString("check_ip", serverUrl);
        }
        Logger.debugTagged(TAG, "-----------getCheckServerIP1 = " + s);
        return s;
    }

    public static String getDefaultServerIp() {
        String s = Prefs.getString("default_connect_ip", null);
        Logger.error("-----------getDefaultConnectServerIP= " + s);

        return s;
    }
    /**
     * Updates both the in-memory base used by buildBaseUrl and the saved value that
     * getDefaultServerIp returns.
     */
    public static void setServerUrl(String serverIp) {
        serverUrl = serverIp;
        Prefs.putString("default_connect_ip", serverIp);
    }
    /**
     * The saved pid is what getLoginUrl falls back to when its pid argument is empty.
     */
    public static void setPid(String serverPid) {
        pid = serverPid;
        Prefs.putString("default_connect_pid", serverPid);
    }

    public static String getDefaultServerPid() {
        String s = Prefs.getString("default_connect_pid", null);
        Logger.error("-----------getDefaultConnectServerPID= " + s);
        return s;
    }


    public static String getUserCode() {
        return userCode;
    }

    /**
     * Returns the in-memory code unless it is still the placeholder. In that case it reads the
     * saved "sp_usercode" value, defaulting to the placeholder, and caches it in userCode.
     */
    public static String loadUserCode() {
        String s = userCode;
        if(!s.equals("0000000000")){
            return userCode;
        }
        s = Prefs.getString("sp_usercode", userCode);
        userCode = s;
        Logger.error("-----------getUserCode = " + s);
        return userCode;
    }
    /**
     * Sets the in-memory code at once, but writes preferences only when the saved value differs
     * ignoring case. A saved code that differs only in letter case is therefore kept as it is.
     */
    public static void setUserCode(String usercode) {
        userCode = usercode;
        String s = Prefs.getString("sp_usercode", userCode);
        if(!s.equalsIgnoreCase(usercode)){
            Prefs.putString("sp_usercode", usercode);
        }
    }

    /**
     * Returns null when no parental password is stored.
     */
    public static String getParentPs() {
        String s = Prefs.getString("parent_ps", null);
        Logger.error("-----------getParentPS = " + s);
        return s;
    }
    public static void setParentPs(String parent) {
        Prefs.putString("parent_ps", parent);
    }
    public static void clearParentPs() {
        Prefs.removeAndCommit("parent_ps");
    }

    /**
     * The stored int is an index into Constants.aspectRatioLabels and must lie within its bounds,
     * otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String getPreviewMode() {
        int i = Prefs.getInt("sp_mode", previewModeDefault);
        String s = Constants.aspectRatioLabels[i];
        Logger.error("-----------getPreviewMode = " + s);
        return s;
    }

    public static void setPreviewMode(int mode) {
        Prefs.putInt("sp_mode", mode);
    }

    /**
     * Returns null when unset. initLanguage removes this key whenever the language changes.
     */
    public static String getOffLiveInfo() {
        String s = Prefs.getString("sp_live_off_info", null);
        Logger.error("-----------getOffLiveInfo = " + s);
        return s;
    }

    public static void setOffLiveInfo(String onoff) {
        Prefs.putString("sp_live_off_info", onoff);
    }

    /**
     * The stored mode indexes Constants.onOffLabels, so it must be a valid index into that array.
     */
    public static String getCacheModeName() {
        int mode = Prefs.getInt("sp_cache_mode", cacheModeDefault);

        String iptvcache = Constants.onOffLabels[mode];

        Logger.error("-----------getDEFAULT_IPTVCACHE = " + iptvcache);
        return iptvcache;
    }

    /**
     * Subtitle size, color and position are stored as raw ints with no range check. Their getters
     * fall back to the matching defaults above.
     */
    public static void setSubtitleSize(int mode) {
        Prefs.putInt("sp_sub_size", mode);
    }

    public static int getSubtitleSize() {
        int size = Prefs.getInt("sp_sub_size", subtitleSizeDefault);
        Logger.error("-----------getSubtitleSize = " + size);
        return size;
    }

    public static void setSubtitleColor(int mode) {
        Prefs.putInt("sp_sub_color", mode);
    }

    public static int getSubtitleColor() {
        int size = Prefs.getInt("sp_sub_color", subtitleColorDefault);
        Logger.error("-----------getSubtitleColor = " + size);
        return size;
    }
    public static void setSubtitlePos(int position) {
        Prefs.putInt("sp_sub_pos", position);
    }

    public static int getSubtitlePos() {
        int size = Prefs.getInt("sp_sub_pos", subtitlePosDefault);
        Logger.error("-----------getSubtitleLocation = " + size);
        return size;
    }

    public static void setDecodeMode(int mode) {
        Prefs.putInt("sp_decode_mode", mode);
    }


    /**
     * Returns the stored decode mode, or decodeModeDefault when none is stored.
     */
    public static int getDecodeMode() {
        int decodeMode = Prefs.getInt("sp_decode_mode", decodeModeDefault);
        Logger.error("-----------getDEFAULT_IPTVCACHE = " + decodeMode);

        return decodeMode;
    }

    public static void setCacheMode(int mode) {
        Prefs.putInt("sp_cache_mode", mode);
    }



    /**
     * The id from DeviceId is sent as the sn parameter, alongside the MAC sent as mac.
     */
    public static String getMacAddress(Context context) {
        return DeviceId.getDeviceId(context);
    }

    /**
     * Part of the input of every check code, so changing the brand, the model or the trailing text
     * changes all check values.
     */
    public final static String clientAgent = "STREAMBOXCLIENT " + deviceBrand + " "+Build.MODEL + " 1.0.02";

    // CRC32 over the client agent, the user code (except for type 0), the MAC and a per-type salt
    public static long getCheckCode(Context context, int type) {
        // merge decides whether the user code is part of the hashed string; only type 0 clears it.
        boolean merge = true;
        long value = -1L;
        String md5 = null;
        // Each known type picks its slot and salt. An unlisted type keeps value -1L and md5 null,
        // so the hashed string ends in the text "null" and includes the user code.
        switch (type) {
        case 3:
            value = cachedCheckVod;
            md5 = "CHECK_SALT_3";
            break;
        case 4:
            value = cachedCheckTvSeries;
            md5 = "CHECK_SALT_4";
            break;
        case 6:
            value = cachedCheckMusic;
            md5 = "CHECK_SALT_6";
            break;
        case 5:
            value = cachedCheckRadio;
            md5 = "CHECK_SALT_5";
            break;
        case 7:
            value = cachedCheckSubtitle;
            md5 = "CHECK_SALT_7";
            break;
        case 8:
            value = cachedCheckFav;
            md5 = "CHECK_SALT_8";
            break;
        case 2:
            value = cachedCheckChannel;
            md5 = "CHECK_SALT_2";
            break;
        case 1:
            value = cachedCheckLogin;
            md5 = "CHECK_SALT_1";
            break;
        case 0:
            value = cachedCheckInfo;
            md5 = "CHECK_SALT_0";
            merge = false;
            break;

        }
        // Example for type 2: the bytes of clientAgent + userCode + MAC + "CHECK_SALT_2" go
        // through CRC32. This yields an unsigned 32-bit value from 0 to 4294967295, held in a
        // long.
        if (value == -1L) {
            CRC32 crc = new CRC32();
            String a = "";
            if (merge) {
                Logger.debug(" usercode = " + getUserCode());
                a = clientAgent + getUserCode() + MacAddressProvider.getMac(context) + md5;

            }
            else {
                a = clientAgent + MacAddressProvider.getMac(context) + md5;

            }
            // getBytes uses the platform default charset, so a non-ASCII brand or model is hashed
            // as that encoding's bytes.
            crc.update(a.getBytes());
            value = crc.getValue();
        }

        return value;
    }

}
