/*
 * Channel subtype that adds a video link, a trailer link and a description. ExpiryItem reads the
 * video link as its play url.
 */
package com.welronex.netiptv.model;

public class Movie extends Channel {

    private String videoLink;

    private String trailerLink;

    private String description;

    /**
     * Extends Channel's dump with the three extra fields.
     */
    @Override
    public String toString() {
        return super.toString() + "\n videoLink=" + videoLink
                + "\n trailerLink = " + trailerLink
                + "\n description = " + description;
    }

    /**
     * These overrides read and write the same inherited id and name fields as Channel, so the
     * behaviour matches the base class.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getTrailerLink() {
        return trailerLink;
    }

    public void setTrailerLink(String trailerLink) {
        this.trailerLink = trailerLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
