/*
 * Holds a Channel, a video url and a subtitle url and name. Title, category, year and language are
 * read from the channel on every call, while the url and subtitle fields are stored here.
 */
package com.welronex.netiptv.player;

import com.welronex.netiptv.model.Channel;

/**
 * A movie or an episode to play: the list item it belongs to, its video url and its subtitle.
 */
public class PlayableItem implements MovieInfo {
	protected Channel channel;
	protected String url;
	protected String subtitleUrl;
	protected String subtitleName;

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	/**
	 * setChannel must run first: with no channel, this getter and the other channel-backed getters
	 * throw NullPointerException.
	 */
	public String getTitle() {
		return channel.getName();
	}

	public String getVideoUrl() {
		return url;
	}

	public String getSubtitleUrl() {
		return subtitleUrl;
	}

	public void setSubtitleUrl(String subtitleUrl) {
		this.subtitleUrl = subtitleUrl;
	}

	public void setSubtitleName(String subtitleName) {
		this.subtitleName = subtitleName;
	}

	@Override
	public String getSubtitle() {
		return subtitleName;
	}

	@Override
	public String getCategory() {
		return channel.getCategory();
	}

	@Override
	public String getYear() {
		return channel.getYear();
	}

	@Override
	public String getLanguage() {
		return channel.getLanguage();
	}
}
