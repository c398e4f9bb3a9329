/*
 * An immutable pair of strings set in the constructor; either may be null and is returned as
 * given.
 */
package com.welronex.netiptv.model;

/**
 * The title and subtitle a screen shows in the home title bar.
 */
public class NavItem {
	private final String title;
	private final String subtitle;

	public NavItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
