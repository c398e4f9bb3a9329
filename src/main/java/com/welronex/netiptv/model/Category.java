/*
 * Plain holder of a category's key, name, code, info and date strings. Every field is null until
 * set, and nothing here checks or converts the values.
 */
package com.welronex.netiptv.model;

public class Category {

	private String key; 
	private String name;
	private String code;
	
	public void setKey(String key) {
		this.key = key; 
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}


	private String info;
	private String date;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
