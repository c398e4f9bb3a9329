/*
 * Takes its play url from a Movie's video link, and a null argument is ignored.
 */
package com.welronex.netiptv.player;

import com.welronex.netiptv.model.Movie;

public class ExpiryItem extends PlayableItem {
	
	public void setData(Object obj)
	{
		if (obj == null) {
			return;
		}
		url = ((Movie)obj).getVideoLink();
	}

}
