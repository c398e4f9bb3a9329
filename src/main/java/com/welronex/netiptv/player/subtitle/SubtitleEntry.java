package com.welronex.netiptv.player.subtitle;

/**
 * One parsed SRT block. Times are milliseconds from playback start, and text is compared by
 * SrtParser.updateSubtitle to tell whether the display must change.
 */
public class SubtitleEntry {

    private String text;   // first line of the entry, identifies it
    private int startTime; // the time to begin showing, in milliseconds
    private int endTime;   // the time to stop showing, in milliseconds
    private String html;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Debug form start:end:html, e.g. 62500:64000:Hello.
     */
    @Override
	public String toString() {
        return startTime + ":" + endTime + ":" + html;
    }

}
