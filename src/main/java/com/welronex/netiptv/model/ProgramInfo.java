/*
 * One programme entry for a channel, with ids, title, description, an optional url and start and
 * stop values. PlayItem.getUrl prefers url when it has more than one character. Otherwise it
 * appends startUt and stopUt to the channel link.
 */
package com.welronex.netiptv.model;

public class ProgramInfo {
    private String programId;

    private String title;

    private String channelId;

    /**
     * PlayItem.getUrl appends this unchanged as the start_ut query value, and appends stopUt as
     * stop_ut in the same way.
     */
    private int startUt;

    private int stopUt;

    private String url;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStartUt() {
        return startUt;
    }

    public void setStartUt(int startUt) {
        this.startUt = startUt;
    }

    public int getStopUt() {
        return stopUt;
    }

    public void setStopUt(int stopUt) {
        this.stopUt = stopUt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
