/*
 * Holds one episode's id, name, number, season and link as strings. VodItem.setData copies the
 * name, season, number and link from it.
 */
package com.welronex.netiptv.model;

public class Episode {
	
	private String id;
	private String name;
	private String number;
	private String season;
	private String link;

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
	
	
	public String getNumber() {
		return number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getSeason() {
		return season;
	}
	
	public void setSeason(String season) {
		this.season = season;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	/**
	 * Multi-line dump for logging of all five fields, with nulls printed as "null".
	 */
	@Override
	public String toString(){
		return "id = " + id + "\n name = " + name
				+ "\n number = " + number + "\n season = " + season
				+ "\n link = " + link;
	}

}
