/*
 * Holds a device's id, name, model and url. deviceId, name and model are public fields, so they
 * can also be read or written directly.
 */
package com.welronex.netiptv.model;

public class Device {

	public String deviceId;
	public String name, model;
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}


	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
