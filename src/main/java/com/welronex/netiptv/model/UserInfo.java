/*
 * Holds a user account's token, code, months, start and expire dates, id, package name, status and
 * adult mode, all as strings with no checks.
 */
package com.welronex.netiptv.model;

public class UserInfo {

	/**
	 * Not part of toString.
	 */
	private String token;
	private String userCode;
	
	/**
	 * Multi-line dump for logging. It reads fields declared further down, which Java allows
	 * because field order does not matter to methods. token and adultMode are left out.
	 */
	@Override
	public String toString() {
		return "userCode = " + userCode + "\n months = " + months +
				"\n startDate = " + startDate +
				"\n expireDate = " + expireDate +
				"\n userId = " + userId +
				"\n package = " + packageName +
				"\n status = " + status;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserCode() {
		return userCode;
	}
	
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	private String months;
	
	public String getMonths() {
		return months;
	}
	
	public void setMonths(String months) {
		this.months = months;
	}
	
	private String startDate;
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	private String expireDate;
	
	public String getExpireDate() {
		return expireDate;
	}
	
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	private String userId;
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	private String packageName;
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	private String status;
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}


	private String adultMode;

	public String getAdultMode() {
		return adultMode;
	}

	public void setAdultMode(String adultMode) {
		this.adultMode = adultMode;
	}
}
