/*
 * Base record for a playable list entry, subclassed by Movie, Sport and the other model types. It
 * carries ids, display data, the link and the enabled and favourite flags. Two entries count as
 * the same when both link and id match.
 */
package com.welronex.netiptv.model;

import android.text.TextUtils;

public class Channel {

    protected String serviceId;
    protected String id;
    protected String name;
    protected String language;
    protected String category;
    protected String logoUrl;
    protected String link;
    protected String year;
    protected boolean enabled;
    protected boolean favourite;
    protected String channelNo;

    /**
     * Copies the fields one by one from channel, which must not be null. BaseItem's copy
     * constructor builds on this.
     */
    public Channel(Channel channel) {

        id = channel.id;
        name = channel.name;
        language = channel.language;
        category = channel.category;
        logoUrl = channel.logoUrl;
        link = channel.link;
        year = channel.year;
        enabled = channel.enabled;
        favourite = channel.favourite;
        channelNo = channel.channelNo;
    }

    /**
     * New channels start disabled.
     */
    public Channel() {
        enabled = false;
    }

    /**
     * Multi-line dump for logging, and Movie appends its own fields to it.
     */
    @Override
    public String toString() {
        return "id = " + id + "\n name = " + name
                + "\n language = " + language + "\n category = " + category
                + "\n logoUrl = " + logoUrl
                + "\n link = " + link + "\n year = " + year;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Compares link and id through TextUtils.equals, so two nulls count as equal and two entries
     * with null link and id are equal. Any subclass passes the instanceof test, so a Movie can
     * equal a plain Channel with the same link and id. Name, category and flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Channel) {
            Channel channel = (Channel) o;
            if (TextUtils.equals(channel.link, link) && TextUtils.equals(channel.id, id)) {
                return true;
            }
        }
        return false;
    }

}
