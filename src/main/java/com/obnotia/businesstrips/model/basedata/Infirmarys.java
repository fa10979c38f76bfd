/*
 * Bean holding a hospital's id and name; its getters and setters store and return them without any
 * checks.
 */
package com.obnotia.businesstrips.model.basedata;

/**
 * 医院: a hospital of a city.
 */
public class Infirmarys {
	private Long eIAId;
	private String eIAName;

	public Long geteIAId() {
		return eIAId;
	}

	public void seteIAId(Long eIAId) {
		this.eIAId = eIAId;
	}

	public String geteIAName() {
		return eIAName;
	}

	public void seteIAName(String eIAName) {
		this.eIAName = eIAName;
	}
}
