package com.welronex.netiptv.player.subtitle;

import android.text.Html;
import android.widget.TextView;

import com.welronex.netiptv.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Holds one subtitle track in static fields, so a new parse replaces the list for every caller.
 * updateSubtitle needs a prior parse, or entries is null.
 */
public class SrtParser {
    public static ArrayList<SubtitleEntry> entries;


    public static int lastEndTime;

    public static void reset() {

        if (entries != null)
            entries.clear();

        lastEndTime = 0;
    }

    /**
     * Returns true when at least one entry was parsed. A block needs three or more non-blank lines
     * before a blank line or the end of the file.
     */
    public static boolean parse(InputStream srtFileStream) {

        try {

            BufferedReader br = new BufferedReader(new InputStreamReader(srtFileStream, "UTF-8"));
            entries = new ArrayList<>();
            ArrayList<String> lines = new ArrayList<>();

            String line = "";
            while (true) {

                line = br.readLine();
                // the end of the file also ends a last block that has no blank line after it
                if (line == null && !lines.isEmpty()) {
                    line = "";
                }

                if (line == null) {

                    // at end of file

                    break;
                } else if (!line.equals("")) {

                    // line isn't blank, save to lines and continue to read next line

                    lines.add(line);
                    continue;
                } else {

                    // end of subtitle entry

                    if (lines.size() < 3) {

                        // not a subtitle entry, reset and live with it

                        lines.clear();
                        continue;
                    }

                    SubtitleEntry entry = new SubtitleEntry();

                    line = lines.get(0); // first line identifies the entry
                    String srtText = line;

                    line = lines.get(1); // second line is start/end times

                    int startTime;
                    int endTime;
                    try {
                        // Fixed offsets expect HH:MM:SS,mmm --> HH:MM:SS,mmm. For example,
                        // 00:01:02,500 --> 00:01:04,000 gives 62500 and 64000 ms. A one-digit hour
                        // fails and skips the block.
                        startTime = (Integer.parseInt(line.substring(0, 2)) * 3600 +
                                Integer.parseInt(line.substring(3, 5)) * 60 +
                                Integer.parseInt(line.substring(6, 8))) * 1000 +
                                Integer.parseInt(line.substring(9, 12));

                        endTime = (Integer.parseInt(line.substring(17, 19)) * 3600 +
                                Integer.parseInt(line.substring(20, 22)) * 60 +
                                Integer.parseInt(line.substring(23, 25))) * 1000 +
                                Integer.parseInt(line.substring(26, 29));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {

                        // times line is not in the expected format, skip this entry

                        lines.clear();
                        continue;
                    }

                    String html = "";
                    line = "";
                    // Lines from the third on form the text, joined by newlines with the trailing
                    // one cut off.
                    for (int i = 2; i < lines.size(); i++) {
                        line += lines.get(i) + "\n";
                    }

                    line = line.substring(0, line.length() - 1);

                    html = line;

                    entry.setText(srtText);
                    entry.setStartTime(startTime);
                    entry.setEndTime(endTime);
                    entry.setHtml(new String(html.getBytes(), "UTF-8"));

                    entries.add(entry);

                    lines.clear(); // reset for next entry
                }
            }
            // lastEndTime comes from the last entry in file order, not the largest end time.
            if (entries.size() > 0) {
                lastEndTime = entries.get(entries.size() - 1).getEndTime();
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries.size() > 0;
    }

    /**
     * Shows the entry covering time and returns its text for the next call to pass back as
     * lastsub. Returns null when nothing is shown.
     */
    public static String updateSubtitle(int time, TextView srtDisplay, String lastsub) {
        Logger.debugTagged("redline", "srtList.size()--------------" + entries.size());
        // Past lastEndTime the display is cleared without scanning.
        if (time <= lastEndTime) {

            for (int i = 0; i < entries.size(); i++) {

                SubtitleEntry entry = entries.get(i);

                // Entries show 125 ms before their start, and the first match in list order wins.
                // For example, a start of 62500 shows from 62375.
                if (time >= entry.getStartTime() - 125 && time < entry.getEndTime()) {
                    if (lastsub == null || entry.getText() == null || lastsub != entry.getText())
                        srtDisplay.setText(Html.fromHtml(entry.getHtml()));
                    return entry.getText();

                }
            }
            srtDisplay.setText("");
            lastsub = null;


        } else {
            srtDisplay.setText("");
            lastsub = null;

        }

        return lastsub;

    }

}
