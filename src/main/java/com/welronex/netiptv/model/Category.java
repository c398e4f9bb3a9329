package com.welronex.netiptv.model;

/**
 * key can be set but has no getter here. Only name and code can be read back.
 */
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

}
