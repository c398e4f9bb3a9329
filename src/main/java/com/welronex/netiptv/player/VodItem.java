/*
 * Playable item for one Episode. setData copies the episode's name, season, number and link, and
 * the link becomes the inherited url. A null argument leaves every field as it was.
 */
package com.welronex.netiptv.player;

import com.welronex.netiptv.model.Episode;

public class VodItem extends PlayableItem{

	protected String name;
	protected String season;
	protected String number;
	
	public void setData(Object obj) {
		if(obj == null){
			return;
		}
		Episode episode = (Episode)obj;
		name = episode.getName();
        season = episode.getSeason();
        number = episode.getNumber();
		url = episode.getLink();
	}

	public String getName() {
		return name;
	}
	
	public String getSeason(){
		return season;
	}
	
	public String getNumber(){
		return number;
	}
	
}
