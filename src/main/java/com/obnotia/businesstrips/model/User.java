package com.obnotia.businesstrips.model;

/**
 * The logged-in user as kept by BTPreferences: the account typed at login, the password when
 * "记住密码" was ticked (an empty one means the next start asks to log in) and the enterprise
 * record the login returned, which signs requests.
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
