/*
 * Holds a package's id, expiry, price and primary and backup urls as plain strings, each null
 * until set.
 */
package com.welronex.netiptv.model;

public class Subscription {
	
	private String packageId;
	private String expiry;
	private String price;
	private String primaryUrl;
	private String backupUrl;
	
	public String getPackageId() {
		return packageId;
	}
	
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	
	public String getExpiry() {
		return expiry;
	}
	
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getPrice() {
		return price;
	}

	public String getPrimaryUrl() {
		return primaryUrl;
	}

	public void setPrimaryUrl(String primaryUrl) {
		this.primaryUrl = primaryUrl;
	}

	public String getBackupUrl() {
		return backupUrl;
	}
}
