package com.obnotia.businesstrips.model;

import java.io.Serializable;

/**
 * Reply of app/update: the newest version (intVersion, compared with the installed versionCode),
 * its change log, where to download it, and whether the update is forced (force 0 means optional).
 * Passed between screens and the download service in a Bundle.
 */
public class UpdateInfo implements Serializable {
	private Integer intVersion;
	private Short force;
	private String log;
	private String msg;
	/** the new package, relative to the server address or absolute */
	private String url;

	public Integer getIntVersion() {
		return intVersion;
	}

	public void setIntVersion(Integer intVersion) {
		this.intVersion = intVersion;
	}

	public Short getForce() {
		return force;
	}

	public void setForce(Short force) {
		this.force = force;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
