/*
 * A read-only view of four text fields, which PlayableItem implements.
 */
package com.welronex.netiptv.player;

/**
 * What the info bar shows of a playing movie or episode.
 */
public interface MovieInfo {

	String getCategory();

	String getYear();

	String getLanguage();

	String getSubtitle();
}
