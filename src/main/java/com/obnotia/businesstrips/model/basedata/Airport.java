package com.obnotia.businesstrips.model.basedata;

/**
 * 机场: an airport of a city. Train and coach stations are copied into this class to be listed
 * with the airports. isHot is "YES" for a popular one.
 */
public class Airport {
	private Long eIAId;
	private String eIAName;
	private String isHot;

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

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
}
