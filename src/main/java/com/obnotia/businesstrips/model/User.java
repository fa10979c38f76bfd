package com.obnotia.businesstrips.model;

/**
 * The logged-in user as kept by BTPreferences: the account and password typed at login (an empty
 * password means logged out) and the enterprise record the login returned, which signs requests.
 */
public class User {
	private String account;
	private String password;
	private EnterpriseInfo enterpriseInfo;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public EnterpriseInfo getEnterpriseInfo() {
		return enterpriseInfo;
	}

	public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
		this.enterpriseInfo = enterpriseInfo;
	}
}
