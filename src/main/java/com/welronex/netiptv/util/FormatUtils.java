/*
 * Static helpers that turn dates and second counts into display strings, convert dp to pixels, and
 * find the program airing at a given time. Other helpers filter or group channel lists by name,
 * category, language and the favourite flag. The category and language filters treat the localized
 * all string from MyApplication as no filter, and listCategories puts that same string first, so
 * the two work as a pair.
 */
package com.welronex.netiptv.util;

import android.content.Context;
import android.text.TextUtils;

import com.welronex.netiptv.MyApplication;
import com.welronex.netiptv.R;
import com.welronex.netiptv.model.Channel;
import com.welronex.netiptv.model.ProgramInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utilities to format values.
 */
public class FormatUtils {

    public static String formatTime(Date date) {
        // A new SimpleDateFormat per call means no instance is shared between threads; the output
        // uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String formatSecondsAsTime(int seconds) {
        // Multiplying by 1000L keeps the product a long, so large second counts don't overflow an
        // int. The value is read as epoch time in the default zone, so in UTC 3600 gives 01:00 and
        // 90000 wraps to 01:00.
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    public static String formatDateAndDay(Date date){
        SimpleDateFormat df = new SimpleDateFormat("MM.dd.yyyy");
        // The weekday name follows the default locale.
        SimpleDateFormat dfday = new SimpleDateFormat("EEEE");

        String dateText = df.format(date);
        String dayText = dfday.format(date);


        return dateText + "\n" + dayText;
    }

    public static String formatShortDate(long timeInMillis) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        return format.format(new Date(timeInMillis));
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the program that is playing at specified timeline time, or null if it not exists.
     *
     * @param timeMs Time of the program we need.
     * @return The program or null.
     */
    public static ProgramInfo findProgramAt(List<ProgramInfo> programs, long timeMs) {
        if(programs != null) {

            int size = programs.size();
            // Returns the first program in list order whose inclusive range holds timeMs, so at a
            // shared boundary the program listed earlier wins.
            for (int i = 0; i < size; ++i) {
                ProgramInfo program = programs.get(i);
                if (timeMs >= program.getStartUt() && timeMs <= program.getStopUt()) {
                    return program;
                }
            }
        }
        return null;
    }
    public static List<Channel> filterChannels (List<Channel> source, String namePrefix, String category, String language,
                                                boolean favoritesOnly) {
        int size = source.size();
        List<Channel> filtered = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            Channel channel = source.get(i);
            String channelName = channel.getName();
            String channelCategory = channel.getCategory();
            String channelLanguage = channel.getLanguage();
            if (TextUtils.isEmpty(channelName)) {
                continue;
            }
            channelName = channelName.toUpperCase();

            if (!TextUtils.isEmpty(namePrefix)) {
                // With both sides upper-cased the name test ignores case, and a match may fall
                // anywhere in the name, not just at its start.
                namePrefix = namePrefix.toUpperCase();
            }
            if (favoritesOnly && !channel.isFavourite()) continue;
            if (!TextUtils.isEmpty(namePrefix) && !channelName.contains(namePrefix)) continue;
            // A non-empty category other than all must equal the channel's category exactly, with
            // case counting; an empty category or all lets every channel through.
            if ((TextUtils.isEmpty(channelCategory) || !channelCategory.equals(category)) && !TextUtils.isEmpty(category) && !category.equalsIgnoreCase(MyApplication.instance.getString(R.string.all))) continue;
            // The language passes the same way as the category, so a channel with no language
            // passes an empty or all filter.
            if ((TextUtils.isEmpty(channelLanguage) || !channelLanguage.equals(language)) && !TextUtils.isEmpty(language) && !language.equalsIgnoreCase(MyApplication.instance.getString(R.string.all))) continue;
            // The source Channel objects are renumbered with their 0-based position in the result
            // only when both namePrefix and category are null; an empty string doesn't count as
            // null.
            if (namePrefix == null && category == null) {
                channel.setChannelNo(""+filtered.size());
            }
            filtered.add(channel);
        }
        return filtered;
    }

    public static List<String> listCategories (List<Channel> source, boolean favoritesOnly) {
        List<String> category = new ArrayList<String>();
        for (int i = 0; i < source.size(); i++) {
            Channel channel = source.get(i);
            // Keeps categories in first-seen order without duplicates, and a null category is
            // stored like any other value.
            if (((!favoritesOnly || channel.isFavourite()) && !category.contains(channel.getCategory()))) {
                category.add(channel.getCategory());
            }
        }
        // The all entry is added only for two or more categories, so a single category is shown
        // alone.
        if (category.size() > 1) {
            category.add(0, MyApplication.instance.getString(R.string.all));
        }

        Logger.debug("---------getCategory size " + category.size());

        return category;
    }

    public static int mapCategoryCode(int code) {
        // Codes outside the seven listed ones return -1; e.g. 4 maps to 1001 and 2 maps to -1.
        switch (code){
            case 1:
                return 0;
            case 3:
                return 1;
            case 4:
                return 1001;
            case 6:
                return 2;
            case 7:
                return 8;
            case 9:
                return 3;
            case 10:
                return 4;
                default:
                    return -1;
        }
    }
}
